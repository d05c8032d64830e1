/*
 * A latitude and longitude pair, embedded in several request bodies and marked Serializable.
 */
package com.dranevo.api.sdk.model.driver;

import java.io.Serializable;

public class GpsInfo implements Serializable {
	public double lat;
	public double lng;
}

/*
 * Empty subclass of the SDK Order type; the other models extend it.
 */
package com.dranevo.lddriver.model;

import com.dranevo.api.sdk.model.driver.order.Order;

public class BaseModel extends Order {

}

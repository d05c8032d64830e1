/*
 * List of EvaluateInfo ratings, read from the info key.
 */
package com.dranevo.api.sdk.model.driver.port;

import java.util.List;

/**
 * 司机评价列表.
 */
public class GetEvaluateInfo {

	public List<EvaluateInfo> info;
}

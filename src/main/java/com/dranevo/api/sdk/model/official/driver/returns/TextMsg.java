package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 文本消息 (push type 9999).
 */
public class TextMsg {

	public String content;
}

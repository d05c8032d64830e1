// Stand-in for the iflytek speech SDK (com.iflytek.cloud), not served by any registry.
// SpeechError: a speech error with its code. The stand-in device never fails, so none is made.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private final int code;

	public SpeechError(int code) {
		super("语音错误");
		this.code = code;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + "(错误码:" + code + ")" : getMessage();
	}
}

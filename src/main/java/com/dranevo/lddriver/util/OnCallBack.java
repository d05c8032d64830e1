package com.dranevo.lddriver.util;

/**
 * Typed result of a load: the object on success, the message on failure.
 */
public interface OnCallBack<T> {
	void successCallBack(T t);

	void errorCallBack(String message);
}

/*
 * Declares a one-method callback, onClick, taking no arguments and returning nothing.
 */
package com.dranevo.lddriver.interfaces.listener;

public interface OnBackListener {
	public void onClick();
}

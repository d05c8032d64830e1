/*
 * Declares an empty public class with no fields or methods.
 */
package com.dranevo.lddriver.util;

public class OrderDriverUtil {

}

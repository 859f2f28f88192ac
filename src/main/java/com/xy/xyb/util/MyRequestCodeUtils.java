/*
 * Declares an empty public class, with no fields or methods.
 */
package com.xy.xyb.util;

public class MyRequestCodeUtils {
}

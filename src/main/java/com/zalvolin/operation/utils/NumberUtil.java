/*
 * Long-double conversions; toLong truncates toward zero and maps NaN to 0.
 */
package com.zalvolin.operation.utils;

public class NumberUtil {
    public static double toDouble(long value) {
        return Long.valueOf(value).doubleValue();
    }

    public static long toLong(double d) {
        return Double.valueOf(d).longValue();
    }
}

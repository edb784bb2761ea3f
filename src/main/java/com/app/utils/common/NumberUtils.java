/*
 * Parses a float or gives defValue for null or bad text; "abc" gives defValue, " 1.5 " gives 1.5.
 */
package com.app.utils.common;

public class NumberUtils {

    public static float parseFloat(String s, float defValue) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException | NullPointerException e) {
            return defValue;
        }
    }
}

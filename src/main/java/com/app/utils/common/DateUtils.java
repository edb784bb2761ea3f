/*
 * Formats the current time with the given pattern in the default locale, e.g. "dd" gives a day
 * such as "07".
 */
package com.app.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 按格式输出当前日期
     */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}

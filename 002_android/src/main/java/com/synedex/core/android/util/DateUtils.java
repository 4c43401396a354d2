/*
 * Converts between Date and text using a pattern in the default locale, building a new
 * SimpleDateFormat for each call because that class is not thread-safe.
 */
package com.synedex.core.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串转换
 */
public class DateUtils {

    /**
     * 空串或格式不符时返回null
     */
    public static Date stringToDate(String date, String format) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            // DateFormat.parse accepts a matching prefix and ignores trailing text, so null comes
            // back only when the start of the text does not fit the pattern.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }
}

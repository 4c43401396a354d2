/*
 * Converts between LocalDateTime values and text holding the date, a space, then a 24-hour time to
 * the second, with null or empty input in both directions meaning no value.
 */
package com.synedex.core.pc.convertor;

import com.synedex.core.convertor.TypeConvertible;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class LocalDateTimeConvertor implements TypeConvertible<LocalDateTime> {

    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public LocalDateTime convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        } else {
            // The text must carry seconds and use the single space separator; an ISO-style value
            // with a T between date and time throws DateTimeParseException.
            return LocalDateTime.parse(val, DATE_TIME_FORMATTER);
        }
    }

    @Override
    public String toString(LocalDateTime val) {
        if (val == null) {
            return "";
        }
        return val.format(DATE_TIME_FORMATTER);
    }

}

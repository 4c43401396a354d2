/*
 * Converts between LocalTime values and 24-hour time text to the second, with null or empty input
 * in both directions meaning no time.
 */
package com.synedex.core.pc.convertor;

import com.synedex.core.convertor.TypeConvertible;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public class LocalTimeConvertor implements TypeConvertible<LocalTime> {

    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss");

    @Override
    public LocalTime convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        } else {
            // Hours, minutes and seconds must each be two digits; text without seconds, or with a
            // fractional part, throws DateTimeParseException.
            return LocalTime.parse(val, TIME_FORMATTER);
        }
    }

    @Override
    public String toString(LocalTime val) {
        if (val == null) {
            return "";
        }
        return val.format(TIME_FORMATTER);
    }

}

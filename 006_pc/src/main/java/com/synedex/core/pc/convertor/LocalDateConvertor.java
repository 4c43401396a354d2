/*
 * Converts between LocalDate values and text in the four-digit-year, two-digit month and day form,
 * with null or empty input in both directions meaning no date.
 */
package com.synedex.core.pc.convertor;

import com.synedex.core.convertor.TypeConvertible;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class LocalDateConvertor implements TypeConvertible<LocalDate> {


    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    @Override
    public LocalDate convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        } else {
            // Throws DateTimeParseException on text that does not match the pattern; a one-digit
            // month or day fails because MM and dd are fixed at two digits.
            return LocalDate.parse(val, DATE_FORMATTER);
        }
    }

    @Override
    public String toString(LocalDate val) {
        if (val == null) {
            return "";
        }
        return val.format(DATE_FORMATTER);
    }

}

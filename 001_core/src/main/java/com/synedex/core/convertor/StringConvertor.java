/*
 * Trims text in both directions. Only null or empty input gives null, so "  " passes the check and
 * comes out as an empty string.
 */
package com.synedex.core.convertor;

public class StringConvertor implements TypeConvertible<String> {
    @Override
    public String convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        }
        return val.trim();
    }

    @Override
    public String toString(String val) {
        if (val == null) {
            return "";
        }
        return val.trim();
    }
}

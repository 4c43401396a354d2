/*
 * Reads a long from hex text, with or without the lower-case "0x" prefix, and writes lower-case
 * hex with that prefix. For example 255 prints as "0xff" and -1 as "0x-1", and both read back to
 * the same value.
 */
package com.synedex.core.convertor;

public class HexConvertor implements TypeConvertible<Long> {
    public static final String PREFIX_0X = "0x";

    @Override
    public Long convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        }

        // Only the lower-case prefix is stripped, so "0XFF" reaches parseLong unchanged and throws
        // NumberFormatException.
        if (val.startsWith(PREFIX_0X)) {
            String longHex = val.substring(PREFIX_0X.length());
            return Long.parseLong(longHex, 16);
        }
        return Long.parseLong(val, 16);
    }

    @Override
    public String toString(Long val) {
        if (val == null) {
            return "";
        }

        return PREFIX_0X + Long.toString(val, 16);
    }
}

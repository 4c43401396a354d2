/*
 * Decimal Long parsing with the JDK. Null or empty text gives null, and toString turns null into
 * empty text.
 */
package com.synedex.core.convertor;

public class LongConvertor implements TypeConvertible<Long> {
    @Override
    public Long convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        }
        return Long.parseLong(val);
    }

    @Override
    public String toString(Long val) {
        if (val == null) {
            return "";
        }
        return Long.toString(val);
    }
}

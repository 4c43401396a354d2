/*
 * Parses decimal Short text with the JDK. Empty or null input gives null, and toString writes null
 * as empty text.
 */
package com.synedex.core.convertor;

public class ShortConvertor implements TypeConvertible<Short> {
    @Override
    public Short convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        }
        return Short.parseShort(val);
    }

    @Override
    public String toString(Short val) {
        if (val == null) {
            return "";
        }
        return Short.toString(val);
    }
}

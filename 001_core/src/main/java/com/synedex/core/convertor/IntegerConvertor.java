/*
 * Parses decimal Integer text with the JDK. Null or empty text gives null, and null prints as
 * empty text rather than "null".
 */
package com.synedex.core.convertor;

public class IntegerConvertor implements TypeConvertible<Integer> {
    @Override
    public Integer convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        }
        return Integer.parseInt(val);
    }

    @Override
    public String toString(Integer val) {
        if (val == null) {
            return "";
        }
        return Integer.toString(val);
    }
}

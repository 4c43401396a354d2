/*
 * Parses Float with the JDK. Null or empty text gives null and null prints as empty text, so the
 * two methods agree.
 */
package com.synedex.core.convertor;

public class FloatConvertor implements TypeConvertible<Float> {
    @Override
    public Float convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        }
        return Float.parseFloat(val);
    }

    @Override
    public String toString(Float val) {
        if (val == null) {
            return "";
        }
        return Float.toString(val);
    }
}

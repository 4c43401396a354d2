/*
 * Parses Double with the JDK. Null or empty text gives null and null prints as empty text, so null
 * survives a round trip.
 */
package com.synedex.core.convertor;

public class DoubleConvertor implements TypeConvertible<Double> {
    @Override
    public Double convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        }
        return Double.parseDouble(val);
    }

    @Override
    public String toString(Double val) {
        if (val == null) {
            return "";
        }
        return Double.toString(val);
    }
}

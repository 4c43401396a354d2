/*
 * Maps text to Boolean and back, writing "1" or "0". When reading, "1" or "true" in any letter
 * case gives true; "0", "yes" and any other text give false.
 */
package com.synedex.core.convertor;

public class BooleanConvertor implements TypeConvertible<Boolean> {
    @Override
    public Boolean convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        }

        return "1".equals(val) || Boolean.parseBoolean(val);
    }

    @Override
    public String toString(Boolean val) {
        if (val == null) {
            return "";
        }

        return val ? "1" : "0";
    }
}

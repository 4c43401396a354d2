/*
 * Finds ValueEnum constants by their int code with a linear scan in declaration order, so when
 * codes repeat, the first declared constant wins. Lookups fall back to a default, or to null in
 * the short overloads. contains, enums and values work over the same constants without a default.
 */
package com.synedex.core.convertor;

import java.util.Objects;

public class ValueEnums {
    public static <T extends ValueEnum> T valueOf(Class<T> enumType, int value) {
        return valueOf(enumType, value, null);
    }

    public static <T extends ValueEnum> T valueOf(Class<T> enumType, String value) {
        return valueOf(enumType, value, null);
    }

    /**
     * Only null falls back to the default. Other text is parsed as decimal, so "x" or empty text
     * throws NumberFormatException.
     */
    public static <T extends ValueEnum> T valueOf(Class<T> enumType, String value, T defaultValue) {
        if (Objects.isNull(value)) {
            return defaultValue;
        }

        return valueOf(enumType, Integer.parseInt(value), defaultValue);
    }

    public static <T extends ValueEnum> T valueOf(Class<T> enumType, int value, T defaultValue) {
        T[] ls = enumType.getEnumConstants();
        // getEnumConstants returns null when enumType is not an enum class, and this guard turns
        // that case into the default.
        if (ls != null && ls.length > 0) {
            for (T l : ls) {
                if (l.getValue() == value) {
                    return l;
                }
            }
        }

        return defaultValue;
    }

    public static <T extends ValueEnum> boolean contains(Class<T> enumType, T value) {
        return contains(enumType, value.getValue());
    }

    public static <T extends ValueEnum> boolean contains(Class<T> enumType, int value) {
        T[] ls = enumType.getEnumConstants();
        if (ls != null && ls.length > 0) {
            for (T l : ls) {
                if (l.getValue() == value) {
                    return true;
                }
            }
        }

        return false;
    }

    public static <T extends ValueEnum> T[] enums(Class<T> enumType) {
        return enumType.getEnumConstants();
    }

    public static <T extends ValueEnum> int[] values(Class<T> enumType) {
        T[] ls = enumType.getEnumConstants();
        int[] vals = new int[ls.length];
        if (ls != null && ls.length > 0) {
            for (int i = 0; i < ls.length; i++) {
                // vals keeps declaration order; for DataTypeEnum this gives the codes 1 to 13 in
                // sequence.
                vals[i] = ls[i].getValue();
            }
        }

        return vals;
    }
}

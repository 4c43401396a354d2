/*
 * Looks up an enum constant by its position in declaration order. When the index falls outside the
 * constants it returns the given default, or null from the short overloads.
 */
package com.synedex.core.convertor;

public class NumberEnums {
    public static <T extends Enum<T>> T valueOf(Class<T> enumType, int value) {
        return valueOf(enumType, value, null);
    }

    public static <T extends Enum<T>> T valueOf(Class<T> enumType, String value) {
        return valueOf(enumType, value, null);
    }

    public static <T extends Enum<T>> T valueOf(Class<T> enumType, String value, T defaultValue) {
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }

        T[] ls = enumType.getEnumConstants();
        // The text must be decimal, so "abc" throws NumberFormatException instead of returning the
        // default. For constants {A, B, C}, "2" gives C and "3" gives the default.
        int index = Integer.valueOf(value);
        return value != null && index >= 0 && index < ls.length ? ls[index] : defaultValue;
    }

    public static <T extends Enum<T>> T valueOf(Class<T> enumType, int value, T defaultValue) {
        T[] ls = enumType.getEnumConstants();
        if (value >= 0 && value <= ls.length - 1) {
            return ls[value];
        }

        return defaultValue;
    }
}

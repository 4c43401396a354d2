package com.synedex.core.convertor;

import java.util.Locale;

/**
 * Looks constants up by name, upper-cased in the English locale.
 */
public class EnglishEnums {
    public static <T extends Enum<T>> T valueOf(Class<T> enumType, String name) {
        if (name == null) {
            return null;
        }

        return Enum.valueOf(enumType, name.toUpperCase(Locale.ENGLISH));
    }
}

/*
 * Reads an enum constant from one of three text forms, chosen by the first character and by any
 * dot: a number, a fully qualified "class.ITEM" name, or a bare item name. Numbers resolve by
 * getValue for ValueEnum types and by ordinal otherwise. toString writes the code or name(), and
 * toInteger writes the code or the ordinal, each matching a branch of convert.
 */
package com.synedex.core.convertor;

public class EnumConvertor<E extends Enum<E>> implements TypeConvertible<E> {
    private final Class<E> clazz;

    /**
     * Without a class, only the fully qualified form can be read; numbers and bare names throw
     * IllegalArgumentException.
     */
    public EnumConvertor() {
        clazz = null;
    }

    public EnumConvertor(Class<E> clazz) {
        this.clazz = clazz;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E convert(String val) {
        if (val == null || val.isEmpty()) {
            return null;
        }

        // A leading digit selects the numeric path, so "2" on a plain enum gives its third
        // constant. A minus sign is not a digit, so "-1" is treated as a name.
        if (Character.isDigit(val.charAt(0))) {
            if (clazz == null) {
                throw new IllegalArgumentException("Please specify clazz.");
            }

            return convert(Integer.parseInt(val));
        } else if (val.indexOf('.') > 0) {
            // fully qualified form: "<enum class name>.<item>"
            int index = val.lastIndexOf('.');
            String clsName = val.substring(0, index);
            String item = val.substring(index + 1);
            try {
                // Class.forName expects the binary name, so a nested enum must be written as
                // "pkg.Outer$Color.RED". The class found here is used even when clazz is set to
                // another type.
                Class<? extends Enum> cls = (Class<? extends Enum>) Class.forName(clsName);
                return (E)EnglishEnums.valueOf(cls, item);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Not found the " + val + " class name.");
            }
        }

        if (clazz == null) {
            throw new IllegalArgumentException("Please specify clazz.");
        }
        return EnglishEnums.valueOf(clazz, val);
    }

    @SuppressWarnings("unchecked")
    public E convert(int val) {
        if (ValueEnum.class.isAssignableFrom(clazz)) {
            Class<? extends ValueEnum> clsValueEnum = (Class<? extends ValueEnum>)clazz;
            return (E)ValueEnums.valueOf(clsValueEnum, val);
        }

        return NumberEnums.valueOf(clazz, val);
    }

    @Override
    public String toString(E val) {
        if (val == null) {
            return "";
        }

        if (ValueEnum.class.isAssignableFrom(val.getClass())) {
            ValueEnum valueEnum = (ValueEnum)val;
            return String.valueOf(valueEnum.getValue());
        }

        return val.name();
    }

    public Integer toInteger(E val) {
        if (val == null) {
            return null;
        }

        if (ValueEnum.class.isAssignableFrom(val.getClass())) {
            ValueEnum valueEnum = (ValueEnum)val;
            return valueEnum.getValue();
        }

        return val.ordinal();
    }
}

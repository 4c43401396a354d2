/*
 * Creates a new converter for the target type and runs it on one string, with the type chosen
 * either by Java class or by DataTypeEnum. Boxed and primitive classes share a converter, and the
 * result is always the boxed value. A type with no converter gives null rather than an error, so a
 * null result can mean empty input or an unsupported type.
 */
package com.synedex.core.convertor;

@SuppressWarnings("unchecked")
public final class TypeConverters {
    public static <T> T convert(String val, Class<T> clazz) {
        TypeConvertible<?> converter = null;
        if (clazz.equals(Integer.class) || clazz.equals(int.class)) {
            converter = new IntegerConvertor();
        } else if (clazz.equals(Long.class) || clazz.equals(long.class)) {
            converter = new LongConvertor();
        } else if (clazz.equals(Character.class) || clazz.equals(char.class)) {
            converter = new CharConvertor();
        } else if (clazz.equals(Double.class) || clazz.equals(double.class)) {
            converter = new DoubleConvertor();
        } else if (clazz.equals(Short.class) || clazz.equals(short.class)) {
            converter = new ShortConvertor();
        } else if (clazz.equals(Byte.class) || clazz.equals(byte.class)) {
            converter = new ByteConvertor();
        } else if (clazz.equals(Boolean.class) || clazz.equals(boolean.class)) {
            converter = new BooleanConvertor();
        } else if (clazz.equals(Float.class) || clazz.equals(float.class)) {
            converter = new FloatConvertor();
        } else if (clazz.equals(String.class)) {
            converter = new StringConvertor();
        } else if (clazz.isEnum()) {
            // Because the enum class is passed in, both numeric and bare-name text work here, as
            // in convert("RED", Color.class).
            converter = new EnumConvertor(clazz);
        }
        return converter != null ? (T)converter.convert(val) : null;
    }

    /**
     * The choice follows the enum, not a class: BYTE accepts "0x7F" through ByteConvertor, while
     * INTEGER takes decimal only. LOCAL_DATE, LOCAL_TIME and LOCAL_DATE_TIME have no case and fall
     * through to null.
     */
    public static Object convert(String val, DataTypeEnum dataTypeEnum, Class<?> ...clazzs) {
        TypeConvertible<?> converter = null;
        switch (dataTypeEnum) {
            case BYTE:
                converter = new ByteConvertor();
                break;
            case SHORT:
                converter = new ShortConvertor();
                break;
            case INTEGER:
                converter = new IntegerConvertor();
                break;
            case LONG:
                converter = new LongConvertor();
                break;
            case FLOAT:
                converter = new FloatConvertor();
                break;
            case DOUBLE:
                converter = new DoubleConvertor();
                break;
            case BOOLEAN:
                converter = new BooleanConvertor();
                break;
            case CHAR:
                converter = new CharConvertor();
                break;
            case STRING:
                converter = new StringConvertor();
                break;
            case ENUM:
                // ENUM needs exactly one class in clazzs. The check also covers an explicit null
                // array passed as the varargs.
                if (clazzs == null || clazzs.length != 1) {
                    throw new IllegalArgumentException("Clazzs has one and only one.");
                }
                converter = new EnumConvertor(clazzs[0]);
                break;
        }

        return converter != null ? converter.convert(val) : null;
    }
}

/*
 * Routes string conversion for LocalDate, LocalTime and LocalDateTime to the convertors in this
 * package, and passes every other target to the core TypeConverters class of the same simple name.
 * Each call builds a fresh convertor and holds no shared state, so both methods can be called in
 * any order.
 */
package com.synedex.core.pc.convertor;

import com.synedex.core.convertor.DataTypeEnum;
import com.synedex.core.convertor.TypeConvertible;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public final class TypeConverters {

    @SuppressWarnings("unchecked")
    public static <T> T convert(String val, Class<T> clazz) {
        TypeConvertible<?> converter = null;

        if (clazz.equals(LocalDate.class)) {
            converter = new LocalDateConvertor();
            return (T) converter.convert(val);
        } else if (clazz.equals(LocalTime.class)) {
            converter = new LocalTimeConvertor();
            return (T) converter.convert(val);
        } else if (clazz.equals(LocalDateTime.class)) {
            converter = new LocalDateTimeConvertor();
            return (T) converter.convert(val);
        }
        // The fully qualified name is needed because this class has the same simple name as the
        // core converter it falls back to.
        return com.synedex.core.convertor.TypeConverters.convert(val, clazz);
    }

    /**
     * Chooses by enum tag instead of by class; clazzs is not read here and only reaches the core
     * converter for the fallback case.
     */
    public static Object convert(String val, DataTypeEnum dataTypeEnum, Class<?>... clazzs) {
        TypeConvertible<?> converter = null;
        switch (dataTypeEnum) {
            case LOCAL_DATE:
                converter = new LocalDateConvertor();
                return converter.convert(val);

            case LOCAL_TIME:
                converter = new LocalTimeConvertor();
                return converter.convert(val);

            case LOCAL_DATE_TIME:
                converter = new LocalDateTimeConvertor();
                return converter.convert(val);

            // Every other tag leaves the switch empty-handed and is passed on below.
            default:
        }
        return com.synedex.core.convertor.TypeConverters.convert(val, dataTypeEnum, clazzs);
    }
}

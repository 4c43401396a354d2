/*
 * Stores enum properties as integer columns, with each subclass naming its enum through
 * getValueEnumClass(). Each conversion builds a fresh EnumConvertor for that class and delegates
 * to it. A null column value returns null before the convertor is built.
 */
package com.synedex.core.android.dao.converter;

import com.synedex.core.convertor.EnumConvertor;

import org.greenrobot.greendao.converter.PropertyConverter;

public abstract class IntegerEnumConverter<E extends Enum<E>> implements PropertyConverter<E, Integer> {

    protected abstract Class<E> getValueEnumClass();

    @Override
    public E convertToEntityProperty(Integer databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        EnumConvertor enumConvertor = new EnumConvertor(getValueEnumClass());
        return (E) enumConvertor.convert(databaseValue.intValue());
    }

    @Override
    public Integer convertToDatabaseValue(Enum value) {
        EnumConvertor enumConvertor = new EnumConvertor(getValueEnumClass());
        return enumConvertor.toInteger(value);
    }
}

/*
 * Stores enum properties as text columns, with each subclass naming its enum through
 * getValueEnumClass(). Every conversion creates a new EnumConvertor for that class and delegates
 * to it. A null column value returns null before the convertor is created.
 */
package com.synedex.core.android.dao.converter;

import com.synedex.core.convertor.EnumConvertor;

import org.greenrobot.greendao.converter.PropertyConverter;

public abstract class StringEnumConverter<E extends Enum<E>> implements PropertyConverter<E, String> {

    protected abstract Class<E> getValueEnumClass();

    @Override
    public E convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        EnumConvertor enumConvertor = new EnumConvertor(getValueEnumClass());
        return (E) enumConvertor.convert(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(Enum value) {
        EnumConvertor enumConvertor = new EnumConvertor(getValueEnumClass());
        return enumConvertor.toString(value);
    }
}

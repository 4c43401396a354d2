/*
 * Maps greenDAO Date properties to text columns using the pattern yyyy-MM-dd HH:mm:ss, with
 * DateUtils doing the conversion in both directions. Null or empty column text reads back as null,
 * and a null Date is stored as null.
 */
package com.synedex.core.android.dao.converter;

import com.synedex.core.android.util.DateUtils;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.greendao.converter.PropertyConverter;

public class DateConverter implements PropertyConverter<Date, String> {

    @Override
    public Date convertToEntityProperty(String databaseValue) {
        if (StringUtils.isEmpty(databaseValue)) {
            return null;
        }
        return DateUtils.stringToDate(databaseValue, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public String convertToDatabaseValue(Date entityProperty) {
        return entityProperty == null ? null : DateUtils.dateToString(entityProperty, "yyyy-MM-dd HH:mm:ss");
    }
}

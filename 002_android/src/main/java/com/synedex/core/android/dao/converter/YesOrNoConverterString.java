/*
 * Binds StringEnumConverter to YesOrNoEnum, so properties of that enum are stored as text columns.
 */
package com.synedex.core.android.dao.converter;

import com.synedex.core.enums.YesOrNoEnum;

/**
 * 是或否的枚举值转换器
 *
 */
public class YesOrNoConverterString extends StringEnumConverter<YesOrNoEnum> {
    @Override
    protected Class<YesOrNoEnum> getValueEnumClass() {
        return YesOrNoEnum.class;
    }
}

/*
 * Lets Spring bind request strings to any ValueEnum type; one EnumConvertor is made per target
 * type and reused by every conversion the returned converter does.
 */
package com.synedex.core.pc.api.springboot.converter;

import com.synedex.core.convertor.EnumConvertor;
import com.synedex.core.convertor.ValueEnum;

import org.springframework.core.convert.converter.Converter;
import org.springframework.core.convert.converter.ConverterFactory;

/**
 * 请求参数到ValueEnum的转换，值或名称均可
 */
public class ValueEnumConverterFactory implements ConverterFactory<String, ValueEnum> {

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends ValueEnum> Converter<String, T> getConverter(Class<T> targetType) {
        EnumConvertor convertor = new EnumConvertor(targetType);
        // Trimming makes padded input such as " A " match the same way as "A".
        return source -> (T) convertor.convert(source.trim());
    }
}

/*
 * Fastjson deserializer that turns a parsed JSON value into an enum of the target field type. It
 * converts the value's string form through EnumConvertor.
 */
package com.synedex.core.pc.api.fastjson;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.synedex.core.convertor.EnumConvertor;

import java.lang.reflect.Type;
import java.util.Objects;

public class ValueEnumDeserializer implements ObjectDeserializer {

	@SuppressWarnings("unchecked")
	@Override
	public <T> T deserialze(DefaultJSONParser defaultJSONParser, Type fieldType, Object fieldName) {
		// Both JSON null and an empty string map to a null field, so EnumConvertor never sees an
		// empty value.
		Object val = defaultJSONParser.parse(fieldName);
		if (Objects.isNull(val) || val.toString().isEmpty()) {
			return null;
		}
		// The target type must be a Class here; the cast fails for parameterized field types.
		return (T) new EnumConvertor((Class) fieldType).convert(val.toString());
	}

	@Override
	public int getFastMatchToken() {
		return 2;
	}

}

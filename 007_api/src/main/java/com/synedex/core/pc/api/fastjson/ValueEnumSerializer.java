/*
 * Fastjson serializer that writes a ValueEnum as its integer value. It writes another enum through
 * fastjson's own enum writing, any other value as its toString text, and null as JSON null.
 */
package com.synedex.core.pc.api.fastjson;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.synedex.core.convertor.ValueEnum;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

public class ValueEnumSerializer implements ObjectSerializer {
	@Override
	public void write(JSONSerializer jsonSerializer, Object value, Object fieldName, Type fieldType, int features)
			throws IOException {
		SerializeWriter out = jsonSerializer.out;
		if (Objects.isNull(value)) {
			out.writeNull();
		} else {
			Class<?> fieldClass = (Class<?>) fieldType;
			// ValueEnum is tested before isEnum, so an enum that implements ValueEnum is written
			// as its int, for example 3, and not by name.
			if (ValueEnum.class.isAssignableFrom(fieldClass)) {
				out.writeInt(((ValueEnum) value).getValue());
			} else if (fieldClass.isEnum()) {
				out.writeEnum((Enum<?>) value);
			} else {
				out.write(value.toString());
			}
		}
	}
}

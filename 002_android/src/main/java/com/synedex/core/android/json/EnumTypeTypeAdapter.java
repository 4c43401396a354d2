/*
 * Gson serializer and deserializer for enum types that hands both directions to EnumConvertor. The
 * JSON form of an enum is the string that EnumConvertor.toString produces, and incoming strings
 * are turned back into constants by EnumConvertor.convert.
 */
package com.synedex.core.android.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.synedex.core.convertor.EnumConvertor;

import java.lang.reflect.Type;

/**
 *  synedex endtype 自定义枚举类的序列化反序列化
 */
public class EnumTypeTypeAdapter<E extends Enum<E>> implements JsonSerializer<E>,
        JsonDeserializer<E> {

    @Override
    public E deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // EnumConvertor needs a plain Class. A parameterized or other Type ends in a
        // RuntimeException that names both the JSON and the type.
        if (type instanceof Class) {
            String val = json.getAsString();
            return (E) new EnumConvertor((Class) type).convert(val);
        } else {
            throw new RuntimeException(String.format("json %s cannot convert to type %s", json, type));
        }
    }

    @Override
    public JsonElement serialize(E e, Type type, JsonSerializationContext jsonSerializationContext) {
        // A null enum yields a null element and never reaches EnumConvertor.
        if (e == null) {
            return null;
        }
        return new JsonPrimitive(new EnumConvertor((Class) type).toString(e));
    }

}

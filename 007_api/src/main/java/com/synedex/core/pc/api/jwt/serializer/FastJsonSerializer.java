/*
 * Turns a JWT header or claims map into the bytes jjwt signs, with fastjson doing the JSON
 * encoding.
 */
package com.synedex.core.pc.api.jwt.serializer;

import com.alibaba.fastjson.JSON;

import io.jsonwebtoken.io.SerializationException;
import io.jsonwebtoken.io.Serializer;

import java.util.Map;

/**
 * JwtSerializer
 */
public class FastJsonSerializer implements Serializer<Map<String, ?>> {
    @Override
    public byte[] serialize(Map<String, ?> o) throws SerializationException {
        return JSON.toJSONBytes(o);
    }
}

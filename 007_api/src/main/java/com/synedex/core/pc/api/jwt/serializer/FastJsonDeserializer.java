/*
 * Lets jjwt read token header and claims JSON through fastjson, decoding the bytes as UTF-8 and
 * returning the parsed JSON object as the map.
 */
package com.synedex.core.pc.api.jwt.serializer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.synedex.core.constant.CharsetConsts;

import io.jsonwebtoken.io.DeserializationException;
import io.jsonwebtoken.io.Deserializer;

import java.util.Map;

/**
 * JwtDeserializer
 */
public class FastJsonDeserializer implements Deserializer<Map<String, ?>> {
    /**
     * jjwt calls this to turn header and claims JSON bytes into maps.
     */
    @Override
    public Map<String, ?> deserialize(byte[] bytes) throws DeserializationException {
        try {
            return JSON.parseObject(new String(bytes, CharsetConsts.UTF_8));
        } catch (JSONException e) {
            // Malformed JSON is rethrown as jjwt's own exception type, with the fastjson error
            // kept as the cause.
            throw new DeserializationException(e.getMessage(), e);
        }
    }
}

/*
 * Wraps a fastjson JSONException together with the JSON text that failed to parse, so handlers can
 * report the input.
 */
package com.synedex.core.pc.exception;

import com.alibaba.fastjson.JSONException;

public class JSONParseException extends JSONException {

    private String json;

    public JSONParseException(JSONException e, String json) {
        // Copies the message and the wrapped exception's own cause; the wrapped exception itself
        // does not become the cause.
        super(e.getMessage(), e.getCause());
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}

/*
 * Collects key=value pairs into one buffer that put appends to and toString returns as is; values
 * are written unencoded, and a null or empty key is skipped.
 */
package com.synedex.core.http.client.builder;

public class QueryStringBuilder {
    
    private StringBuilder queryString = new StringBuilder();
    
    /**
     * 放入参数
     */
    public QueryStringBuilder put(String key, Object... values) {
        if (key != null && key.length() > 0) {
            if (queryString.length() > 0) {
                queryString.append("&");
            }
            if (values != null && values.length > 0) {
                // Each value repeats the key: put("id", 1, 2) adds id=1&id=2.
                for (int i = 0; i < values.length; i++) {
                    if (i > 0) {
                        queryString.append("&");
                    }
                    queryString.append(key + "=" + values[i]);
                }
            }
        }
        return this;
    }
    
    /**
     * 输出合并后的参数
     */
    @Override
    public String toString() {
        return queryString.toString();
    }
    
}

/*
 * Query string builder seeded with an AccessToken pair, so each later put call appends after it.
 */
package com.synedex.core.http.client.builder;

/**
 * api查询字符串构造器
 */
public class ApiQueryStringBuilder extends QueryStringBuilder {
    
    public ApiQueryStringBuilder(String accessToken) {
        put("AccessToken", accessToken);
    }
    
    @Override
    public String toString() {
        return super.toString();
    }
}

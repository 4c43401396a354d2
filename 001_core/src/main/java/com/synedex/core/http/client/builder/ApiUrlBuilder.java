package com.synedex.core.http.client.builder;

/**
 * API的链接请求
 *
 */
public class ApiUrlBuilder extends UrlBuilder {
    
    private StringBuilder url;

    /**
     * 增加web api的请求参数
     * @param url
     * @param accessToken
     */
    public ApiUrlBuilder(String url, String accessToken) {
        super(url);
        // AccessToken goes into the params map, so one already present in url's query string is
        // overwritten rather than repeated.
        putQueryString("AccessToken", accessToken);
    }

    /**
     * 添加web的请求参数
     * @param host
     * @param url
     * @param accessToken
     */
    public ApiUrlBuilder(String host, String url,String accessToken) {
        // This resolves to UrlBuilder(host, paths...) with port 80, so url is appended to host as
        // a path and no port is written.
        super(host,  url);
        putQueryString("AccessToken", accessToken);
    }
}

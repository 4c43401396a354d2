/*
 * Base for API clients, storing the given HttpClient in a protected field for subclasses.
 */
package com.synedex.core.http.client;

/**
 * 泛型对象Api调用客户端基础类
 */
public abstract class AbstractAPIClient {

    protected HttpClient httpClient;

    public AbstractAPIClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

}

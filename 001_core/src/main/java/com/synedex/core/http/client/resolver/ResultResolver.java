/*
 * Contract for a request's outcome: status, messages and the RestResult, which APIUtils puts into
 * RequestException when succeed is false.
 */
package com.synedex.core.http.client.resolver;

import com.synedex.core.rest.RestResult;
import com.synedex.core.rest.Result;

/**
 * 请求结果分析器
 */
public interface ResultResolver<T> extends Result {

    boolean parse();

    @Override
    boolean succeed();

    RestResult getRestResult();

    @Override
    String getMessage();

    @Override
    String getDetail();

    @Override
    int getResultcode();

    /**
     * 获取结果消息
     */
    String getResultMessage();
}

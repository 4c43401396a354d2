package com.synedex.core.http.client.callback;

import com.synedex.core.rest.RestResult;

import java.util.List;

/**
 * Not an APICallback: succeed takes a List<T>, while resultClazz gives the element type.
 */
public interface APIListCallback<T> {

    /**
     * 准备操作
     */
    void prepare();

    Class<T> resultClazz();

    /**
     * 成功的处理器
     * @param result    执行后的结果
     * @param restResult   远程调用的结果，包括调用结果，失败信息等
     */
    void succeed(List<T> result, RestResult restResult);

    /**
     * 失败的处理
     * @param restResult
     */
    void failed(RestResult restResult);

    /**
     * 完成
     */
    void completed(boolean succeeded);

}

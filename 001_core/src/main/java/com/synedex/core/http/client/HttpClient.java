package com.synedex.core.http.client;

import com.synedex.core.http.client.callback.APICallback;
import com.synedex.core.http.client.callback.APIDownloadCallback;
import com.synedex.core.http.client.callback.APIListCallback;
import com.synedex.core.http.client.callback.APIUploadCallback;
import com.synedex.core.http.client.resolver.BytesResultResolver;
import com.synedex.core.http.client.resolver.ListResultResolver;
import com.synedex.core.http.client.resolver.ObjectResultResolver;
import com.synedex.core.http.client.resolver.PagingResultResolver;
import com.synedex.core.http.exception.RequestException;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * HTTP请求客户端
 *
 */
public interface HttpClient {

    /**
     * HTTP GET请求获取原始的接口响应
     * @param url
     * @return
     * @throws RequestException
     */
    String getRaw(String url) throws RequestException;

    /**
     * HTTP GET请求获取原始的接口响应
     * @param url 请求地址
     * @param headers 请求头数据
     * @return 响应结果
     * @throws RequestException
     */
    String getRaw(String url, Map<String, String> headers) throws RequestException;

    /**
     * HTTP GET请求获取原始的接口响应
     * @param url
     * @param type Response类型
     * @return 原始响应结果
     * @throws RequestException
     */
    <T> T getRaw(String url, Class<T> type) throws RequestException;

    /**
     * HTTP GET请求获取原始的接口响应
     * @param url 请求地址
     * @param headers 请求头数据
     * @param type Response类型
     * @return 原始响应结果
     * @throws RequestException
     */
    <T> T getRaw(String url, Map<String, String> headers, Class<T> type) throws RequestException;

    /**
     * HTTP GET请求回调接口
     * @param url
     */
    <T> void get(String url, APICallback<T> callback);

    /**
     * HTTP GET请求
     * @param url
     * @return
     */
    <T> ObjectResultResolver<T> get(String url, Class<T> type);

    /**
     * HTTP GET请求
     * @param url
     * @param headers 请求头数据
     * @return
     * @throws RequestException
     */
    <T> ObjectResultResolver<T> get(String url, Map<String, String> headers, Class<T> type) throws RequestException;

    /**
     * 发送HTTP GET请求
     * @param url 请求地址
     * @param headers 请求头数据
     * @param encoding 请求编码
     * @return 响应结果
     * @throws RequestException
     */
    String get(String url, Map<String, String> headers, String encoding) throws RequestException;

    /**
     * 分页列表HTTP GET请求
     * @param url
     * @param type
     * @return
     */
    <T> PagingResultResolver<T> paging(String url, Class<T> type);

    /**
     * 列表HTTP GET请求
     * @param url
     */
    <T> void list(String url, APIListCallback<T> callback);

    /**
     * 列表HTTP GET请求
     * @param url
     * @param headers
     * @param type
     * @return
     */
    <T> ListResultResolver<T> list(String url, Map<String, String> headers, Class<T> type);

    /**
     * 发送HTTP POST请求
     * @param url 请求地址
     * @param body 请求主体数据
     * @return
     */
	String postRaw(String url, Object body) throws RequestException;

    /**
     * 发送HTTP POST请求
     * @param url 请求地址
     * @param body 请求主体数据
     * @param type Response类型
     * @return 原始响应结果
     */
    <T> T postRaw(String url, Object body, Class<T> type) throws RequestException;

    /**
     * HTTP POST请求
     * @param url
     * @param headers 请求头数据
     * @param body
     * @param type
     * @return
     * @throws RequestException
     */
    <T> T postRaw(String url, Map<String, String> headers, Object body, Class<T> type) throws RequestException;

    /**
     * HTTP POST请求回调接口
     * @param url
     */
    <T> void post(String url, Object body, APICallback<T> callback);

    /**
     * HTTP POST请求
     * @param url
     * @return
     */
    <T> ObjectResultResolver<T> post(String url, Object body, Class<T> type);

    /**
     * 发送HTTP POST请求
     * @param url 请求地址
     * @param headers 请求头数据
     * @param body 请求主体数据
     * @param encoding 请求编码
     * @return 响应结果
     * @throws RequestException
     */
    String post(String url, Map<String, String> headers, String body, String encoding) throws RequestException;

    /**
     * HTTP POST请求
     * @param url
     * @param headers 请求头数据
     * @param body
     * @param type
     * @return
     */
    <T> ObjectResultResolver<T> post(String url, Map<String, String> headers, Object body, Class<T> type);

    /**
     * HTTP POST List请求回调接口
     * @param url
     * @param body
     */
    <T> void posts(String url, Object body, APIListCallback<T> callback);

    /**
     * HTTP POST List请求
     * @param url
     * @param type
     * @return
     */
    <T> ListResultResolver<T> posts(String url, Object body, Class<T> type);

    /**
     * HTTP POST List请求
     * @param url
     * @param headers
     * @param body
     * @param type
     * @return
     */
    <T> ListResultResolver<T> posts(String url, Map<String, String> headers, Object body, Class<T> type);

    /**
     * 下载
     * @param url
     */
	void download(String url, String directory, String fileName, APIDownloadCallback callback);
    /**
     * Unlike the callback overload above, this takes no directory or file name and returns a
     * resolver over the response bytes. It declares no checked RequestException, like the other
     * resolver-returning methods apart from get and posts with headers.
     */
    BytesResultResolver download(String url);

    /**
     * 上传
     * @param url
     * @param file
     * @param name
     * @param params
     */
    void upload(String url, File file, String name, Map<String,String> params, APIUploadCallback callback);

    /**
     * 上传
     * @param url 上传地址
     * @param headers 请求头数据
     * @param params 请求数据
     * @param type response类型
     * @return 原始响应结果
     * @param <T> 期望的响应类型
     */
    <T> T uploadRaw(String url, Map<String, String> headers, Map<String, Object> params, Class<T> type) throws RequestException;

    /**
     * 上传
     * @param url
     * @param headers 请求头数据
     * @param params 请求数据
     * @param type response类型
     * @return 响应结果解析器
     * @param <T> 期望的响应类型
     */
    <T> ObjectResultResolver<T> upload(String url, Map<String, String> headers, Map<String, Object> params, Class<T> type);

    /**
     * 上传
     * @param url
     * @param stream
     * @param encoding
     * @param name
     * @param type
     * @return
     */
    <T> ObjectResultResolver<T> upload(String url, InputStream stream, String encoding, String name, Class<T> type);

    /**
     * 上传
     * @param url
     * @param file
     * @param name
     * @param type
     * @return
     */
    <T> ListResultResolver<T> uploads(String url, File file, String name, Class<T> type);
}

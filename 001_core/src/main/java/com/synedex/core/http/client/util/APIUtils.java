/*
 * Static wrappers over HttpClient calls for GET, POST, listing, paging, upload and download. Most
 * share one shape. They call the client for a resolver and return its payload when succeed is
 * true. Otherwise they throw RequestException carrying the url, a verb label and the resolver's
 * RestResult. The raw-string, callback and byte-download variants return or deliver whatever the
 * client gives, with no succeed check.
 */
package com.synedex.core.http.client.util;

import com.synedex.core.http.client.HttpClient;
import com.synedex.core.http.client.builder.UrlBuilder;
import com.synedex.core.http.client.callback.APIDownloadCallback;
import com.synedex.core.http.client.callback.APIUploadCallback;
import com.synedex.core.http.client.resolver.BytesResultResolver;
import com.synedex.core.http.client.resolver.ListResultResolver;
import com.synedex.core.http.client.resolver.ObjectResultResolver;
import com.synedex.core.http.client.resolver.PagingResultResolver;
import com.synedex.core.http.exception.RequestException;
import com.synedex.core.rest.PagingResult;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * API基础包装器
 *
 */
public class APIUtils {
    /**
     * 基于HttpClient执行GET请求
     */
    public static <T> T get(HttpClient httpClient, String url, Class<T> clazz) throws RequestException {
        // The url goes to the client unchanged; a failed resolver becomes a RequestException
        // labelled "GET" instead of a returned value.
        ObjectResultResolver<T> objectResultResolver = httpClient.get(url, clazz);
        if (objectResultResolver.succeed()) {
            return objectResultResolver.getResult();
        } else {
            //抛出请求异常，交由上层异常处理逻辑处理
            throw new RequestException(url, "GET", objectResultResolver.getRestResult());
        }
    }

    /**
     * 基于HttpClient执行GET请求
     */
    public static <T> T get(HttpClient httpClient, String url, Map<String, String> headers, Class<T> clazz) throws RequestException {
        // Same as the headers-free get, with headers passed through to the client.
        ObjectResultResolver<T> objectResultResolver = httpClient.get(url, headers, clazz);
        if (objectResultResolver.succeed()) {
            return objectResultResolver.getResult();
        } else {
            //抛出请求异常，交由上层异常处理逻辑处理
            throw new RequestException(url, "GET", objectResultResolver.getRestResult());
        }
    }

    /**
     * 基于HttpClient执行GET请求，返回原始字符串
     */
    public static String wget(HttpClient httpClient, String url) throws RequestException {
        // No resolver is checked here; the client's getRaw result or exception reaches the caller
        // directly.
        return httpClient.getRaw(url);
    }

    /**
     * 基于HttpClient执行POST ,通过实体取POST中的信息
     */
    public static <T> T post(HttpClient httpClient, String url, Object object, Class<T> clazz) throws RequestException {
        // object goes to the client as given; a failed resolver becomes a RequestException
        // labelled "POST".
        ObjectResultResolver<T> objectResultResolver = httpClient.post(url, object, clazz);
        if (objectResultResolver.succeed()) {
            return objectResultResolver.getResult();
        } else {
            //抛出请求异常，交由上层异常处理逻辑处理
            throw new RequestException(url, "POST", objectResultResolver.getRestResult());
        }

    }

    /**
     * 基于HttpClient执行POST ,通过实体取POST中的信息
     */
    public static <T> T post(HttpClient httpClient, String url, Map<String, String> headers, Object object, Class<T> clazz) throws RequestException {
        // Headers variant of post, with the same failure handling.
        ObjectResultResolver<T> objectResultResolver = httpClient.post(url, headers, object, clazz);
        if (objectResultResolver.succeed()) {
            return objectResultResolver.getResult();
        } else {
            //抛出请求异常，交由上层异常处理逻辑处理
            throw new RequestException(url, "POST", objectResultResolver.getRestResult());
        }

    }

    /**
     * 基于HttpClient执行POST请求，返回原始字符串
     */
    public static String wpost(HttpClient httpClient, String url, Object object) throws RequestException {
        // Like wget, returns the client's postRaw output with no succeed check.
        return httpClient.postRaw(url, object);
    }

    /**
     * 基于HttpClient执行GET列表查询
     */
    public static <T> List<T> list(HttpClient httpClient, String url, Map<String, String> params, Class<T> clazz) throws RequestException {
        // Query params are appended to url's query string; failure is labelled "GET".
        ListResultResolver<T> listResultResolver = httpClient.list(new UrlBuilder(url).putQueryString((Map) params).toString(), null, clazz);
        // The exception records the url passed in, without the params that were added to the
        // request; headers are sent as null.
        if (listResultResolver.succeed()) {
            return listResultResolver.getResults();
        } else {
            //抛出请求异常，交由上层异常处理逻辑处理
            throw new RequestException(url, "GET", listResultResolver.getRestResult());
        }
    }

    /**
     * PAGING查询
     * @param httpClient
     * @param url
     * @return
     * @throws RequestException
     */
    public static <T> PagingResult<T> paging(HttpClient httpClient, String url, Class<T> clazz) throws RequestException {
        // Paging takes no headers or params of its own, so any query must already be in url;
        // failure is labelled "GET".
        PagingResultResolver<T> pagingResultResolver = httpClient.paging(url, clazz);
        if (pagingResultResolver.succeed()) {
            return pagingResultResolver.getResult();
        } else {
            //抛出请求异常，交由上层异常处理逻辑处理
            throw new RequestException(url, "GET", pagingResultResolver.getRestResult());
        }
    }

    /**
     * POST请求，返回列表结果
     * @param httpClient
     * @param url
     * @param object
     * @param clazz
     * @param <T>
     * @return
     * @throws RequestException
     */
    public static <T> List<T> posts(HttpClient httpClient, String url, Object object, Class<T> clazz) throws RequestException {
        // POST that reads a list; a failed resolver becomes a RequestException labelled "POST".
        ListResultResolver<T> listResultResolver = httpClient.posts(url, object, clazz);
        if (listResultResolver.succeed()) {
            return listResultResolver.getResults();
        } else {
            //抛出请求异常，交由上层异常处理逻辑处理
            throw new RequestException(url, "POST", listResultResolver.getRestResult());
        }

    }

    /**
     * POST请求，返回列表结果
     * @param httpClient
     * @param url
     * @param object
     * @param clazz
     * @param <T>
     * @return
     * @throws RequestException
     */
    public static <T> List<T> posts(HttpClient httpClient, String url, Map<String, String> headers, Object object, Class<T> clazz) throws RequestException {
        // Headers variant of posts, with the same failure handling.
        ListResultResolver<T> listResultResolver = httpClient.posts(url, headers, object, clazz);
        if (listResultResolver.succeed()) {
            return listResultResolver.getResults();
        } else {
            //抛出请求异常，交由上层异常处理逻辑处理
            throw new RequestException(url, "POST", listResultResolver.getRestResult());
        }
    }


    /**
     * 基于httpclient上传文件，结果通过回调返回
     */
    public static void upload(HttpClient httpClient, String url, File file, String fileName
            , Map<String, String> headers, APIUploadCallback apiUploadCallback) {
        // The outcome is delivered through apiUploadCallback, not returned.
        httpClient.upload(url, file, fileName, headers, apiUploadCallback);
    }

    /**
     * 同步文件上传
     * @param httpClient
     * @param url
     * @param headers
     * @param files
     * @param clazz
     * @param <T>
     * @return
     * @throws RequestException
     */
    public static <T> T upload(HttpClient httpClient, String url, Map<String, String> headers, Map<String, Object> files, Class<T> clazz) throws RequestException {
        // Sends every entry of files in one call to the client; failure is labelled "POST".
        ObjectResultResolver<T> objectResultResolver = httpClient.upload(url, headers, files, clazz);
        if (objectResultResolver.succeed()) {
            return objectResultResolver.getResult();
        } else {
            //抛出请求异常，交由上层异常处理逻辑处理
            throw new RequestException(url, "POST", objectResultResolver.getRestResult());
        }
    }

    /**
     * 同步文件上传
     * @return
     * @throws RequestException
     */
    public static <T> T upload(HttpClient httpClient, String url, InputStream inputStream,
                               String fileName, String keyName, Class<T> clazz) throws RequestException {
        // Stream upload where the client returns one T; a failed resolver becomes a
        // RequestException labelled "POST".
        ObjectResultResolver<T> objectResultResolver = httpClient.upload(url, inputStream, keyName, fileName, clazz);
        if (objectResultResolver.succeed()) {
            return objectResultResolver.getResult();
        } else {
            //抛出请求异常，交由上层异常处理逻辑处理
            throw new RequestException(url, "POST", objectResultResolver.getRestResult());
        }
    }

    /**
     * 基于httpclient上传文件
     */
    public static <T> List<T> uploads(HttpClient httpClient, String url,
                                      File file, String keyName, Class<T> clazz) throws RequestException {
        // Single-file upload whose result is read as a list; failure is labelled "POST".
        ListResultResolver<T> listResultResolver = httpClient.uploads(url, file, keyName, clazz);
        if (listResultResolver.succeed()) {
            return listResultResolver.getResults();
        } else {
            //抛出请求异常，交由上层异常处理逻辑处理
            throw new RequestException(url, "POST", listResultResolver.getRestResult());
        }
    }

    /**
     * 基于httpclient下载文件，结果通过回调返回
     */
    public static void download(HttpClient httpClient, String url, String target, String name,
                                APIDownloadCallback apiDownloadCallback) {
        // Hands target, name and the callback to the client; progress and outcome come back
        // through apiDownloadCallback.
        httpClient.download(url, target, name, apiDownloadCallback);
    }

    /**
     * 以字节形式下载数据
     * @param httpClient
     * @param url
     * @return
     */
    public static byte[] download(HttpClient httpClient, String url) {
        // succeed is not checked, so a failed download returns whatever getResult holds instead of
        // throwing.
        BytesResultResolver bytesResultResolver = httpClient.download(url);
        return bytesResultResolver.getResult();
    }
}

/*
 * Sends GET and POST requests through Apache HttpClient and returns the response body as text, as
 * bytes, or as an object parsed by fastjson. The typed overloads build or pass on their input,
 * call the string-returning get or post, then parse the body; a parse failure is rethrown as
 * JSONParseException carrying the raw body. Each request creates its own client and closes the
 * response and client in a finally block, so calls share no connection state. getUrlFileName works
 * apart from the rest, using a plain HttpURLConnection to take a file name from the
 * Content-Disposition header or from the URL path.
 */
package com.synedex.core.pc.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.google.common.base.Strings;
import com.synedex.core.constant.CharsetConsts;
import com.synedex.core.pc.exception.JSONParseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * HTTP调用工具类
 */
public class HttpClientUtils {
	public static <T> T get(String url, TypeReference<T> typeReference) throws IOException {
		// The null binds to the RequestConfig parameter, so the request uses the client defaults
		// and sends an empty header array.
		return get(url, typeReference, null);
	}
	
	public static <T> T get(String url, Class<T> cls) throws IOException {
		return get(url, cls, null);
	}
	
	
	/**
	 * The whole body is read into a String first so that, if parsing fails, the exception can
	 * carry the exact text that could not be parsed.
	 */
	public static <T> T get(String url, TypeReference<T> typeReference, RequestConfig requestConfig, Header ...headers) throws IOException, JSONParseException {	
		String result = get(url, requestConfig, headers);
		try {
			return JSON.parseObject(result, typeReference);
		} catch(JSONException e) {
			throw new JSONParseException(e, result);
		}
	}
	
	public static <T> T get(String url, Class<T> cls, RequestConfig requestConfig, Header ...headers) throws IOException {	
		String result = get(url, requestConfig, headers);
		try {
			return JSON.parseObject(result, cls);
		} catch(JSONException e) {
			throw new JSONParseException(e, result);
		}
	}
		
	/**
	 * EntityUtils.toString decodes the body with the charset from the response Content-Type,
	 * falling back to ISO-8859-1 when none is given.
	 */
	public static String get(String url, RequestConfig requestConfig, Header ...headers) throws IOException {	
		CloseableHttpClient httpClient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
		try {
		    HttpGet httpGet = new HttpGet(url); 
		    
		    // config
		    if (Objects.nonNull(requestConfig)) {
		    	httpGet.setConfig(requestConfig);
		    }
		    
		    httpGet.setHeaders(headers);
		    
		    // The response is closed before the client in finally, because the response is tied to
		    // a connection owned by that client.
		    response = httpClient.execute(httpGet);
		    HttpEntity entity = response.getEntity();
		    return EntityUtils.toString(entity);
		} finally {
		    // response is still null if execute threw, for example on a connect failure, so only
		    // the client is closed then.
		    if (Objects.nonNull(response)) {
		    	response.close(); 
		    }
		    
			if (Objects.nonNull(httpClient)) {
				httpClient.close();
			}
		}

	}
	
	public static <T> T post(String url, Object bean, TypeReference<T> typeReference, Header ...headers) throws IOException {
		return post(url, bean, typeReference, null, headers);
	}
	
	public static <T> T post(String url, Object bean, Class<T> cls, Header ...headers) throws IOException {	
		return post(url, bean, cls, null, headers);
	}	
	
	public static <T> T post(String url, Object bean, Class<T> cls, RequestConfig requestConfig, Header ...headers) throws IOException {
		  // The bean is serialized to JSON and sent with content type application/json in the
		  // CharsetConsts.UTF_8 charset.
		  StringEntity entity = new StringEntity(JSON.toJSONString(bean), ContentType.create("application/json", CharsetConsts.UTF_8));
		  String result = post(url, entity, requestConfig, headers);
			try {
				return JSON.parseObject(result, cls);
			} catch(JSONException e) {
				throw new JSONParseException(e, result);
			}
	}
	
	public static <T> T post(String url, Object bean, TypeReference<T> typeReference, RequestConfig requestConfig, Header ...headers) throws IOException {
		  StringEntity entity = new StringEntity(JSON.toJSONString(bean), ContentType.create("application/json", CharsetConsts.UTF_8));
		  String result = post(url, entity, requestConfig, headers);
			try {
				return JSON.parseObject(result, typeReference);
			} catch(JSONException e) {
				throw new JSONParseException(e, result);
			}
	}

	public static String post(String url, HttpEntity httpEntity, RequestConfig requestConfig, Header ...headers) throws IOException {	
		CloseableHttpClient httpClient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
	    HttpPost httpPost = new HttpPost(url); 
	    
	    // config
	    if (Objects.nonNull(requestConfig)) {
	    	httpPost.setConfig(requestConfig);
	    }
	      
	    // header
	    httpPost.setHeaders(headers);
	    
	    // With a null entity the POST is sent without a body.
	    if (Objects.nonNull(httpEntity)) {
	    	httpPost.setEntity(httpEntity);
	    }
	    
	    try {
		    response = httpClient.execute(httpPost);
		    HttpEntity entity = response.getEntity();
		    return EntityUtils.toString(entity);
	    } finally {
	    	if (Objects.nonNull(response))
	    		response.close();	
			if (Objects.nonNull(httpClient)) {
				httpClient.close();
			}
	    }

	}
	
	public static byte[] post(String url, byte[] entityByte, RequestConfig requestConfig, Header ...headers) throws IOException {	
		// ByteArrayEntity rejects a null array and sets no content type, so any Content-Type must
		// come from the given headers.
		HttpEntity entity = new ByteArrayEntity(entityByte);
		CloseableHttpClient httpClient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
	    HttpPost httpPost = new HttpPost(url); 
	    
	    // config
	    if (Objects.nonNull(requestConfig)) {
	    	httpPost.setConfig(requestConfig);
	    }
	    
	    // header
	    httpPost.setHeaders(headers);
	    
	    httpPost.setEntity(entity);
	    
	    try {
		    response = httpClient.execute(httpPost);
		    // The body is returned as raw bytes with no charset decoding, for binary responses.
		    return EntityUtils.toByteArray(response.getEntity());
	    } finally {
	    	if (Objects.nonNull(response)) {
	    		response.close();
	    	}
			if (Objects.nonNull(httpClient)) {
				httpClient.close();
			}
	    }

	}
	
	/**
	 * 获取URL资源的文件名
	 */
	public static String getUrlFileName(URL url) throws IOException{
		// A full GET is made just to read the response headers; the body is never read.
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.connect();
		String raw = conn.getHeaderField("Content-Disposition"); // get file name from header
		conn.disconnect();
		// Keeps only the text after the first '=' up to the next '=' or ';', without its quotes:
		// attachment; filename="a.jpg"; size=9 yields a.jpg. The Latin-1 round trip restores names
		// sent as raw UTF-8 bytes.
		if (raw != null && raw.indexOf("=") > 0) {
			// raw = "attachment; filename=abc.jpg"
			String fileName = raw.split("=")[1].split(";")[0].replace("\"", ""); // getting value after '='
			// 默认实现为Latin-1编码
			fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			return fileName;
		} else {
			// conn.getURL() gives the URL after any redirect, path plus query:
			// /files/a%20b.png?v=2 decodes to /files/a b.png?v=2, is cut at the '?', and the text
			// after the last '/' gives a b.png.
			String newUrl = conn.getURL().getFile(); // extract file name from URL
			if (!Strings.isNullOrEmpty(newUrl)) {
				newUrl = URLDecoder.decode(newUrl, "UTF-8");
				// A '?' at index 0 is not stripped, since only pos > 0 triggers the cut.
				int pos = newUrl.indexOf('?');
				if (pos > 0) {
					newUrl = newUrl.substring(0, pos);
				}
				pos = newUrl.lastIndexOf('/');
				return newUrl.substring(pos + 1);
			}else {
				// With an empty path the original URL's file part is returned, which may itself be
				// empty.
				return url.getFile();
			}
		}
	}
}

/*
 * Carries an error code, message and optional detail or cause through the AbstractException base,
 * and adds the request URL and method so a caller can see which request failed. The last
 * constructor builds the exception straight from a Result.
 */
package com.synedex.core.http.exception;

import com.synedex.core.exception.AbstractException;
import com.synedex.core.rest.Result;

public class RequestException
        extends AbstractException {
    private String url;
    private String method;

    public String getUrl() {
        return this.url;
    }

    public String getMethod() {
        return this.method;
    }

    public RequestException(String url, String method, int errorCode, String message) {
        super(errorCode, message);
        this.url = url;
        this.method = method;
    }

    public RequestException(String url, String method, int errorCode, String message, String detail) {
        super(errorCode, message, detail);
        this.url = url;
        this.method = method;
    }

    public RequestException(String url, String method, int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
        this.url = url;
        this.method = method;
    }

    /**
     * When restResult is null the code falls back to -1 with a fixed message; the detail becomes
     * the result's detail with "(url:...)" appended, or just "url:..." when there is no result or
     * no detail, e.g. detail "timeout" and url "/a" give "timeout(url:/a)".
     */
    public RequestException(String url, String method, Result restResult) {
        super(restResult != null ? restResult.getResultcode() : -1, restResult != null ? restResult.getMessage() : "restResult为null",
                (restResult != null) && restResult.getDetail() != null ? restResult.getDetail() + "(url:" + url + ")" : "url:" + url);
        this.url = url;
        this.method = method;
    }
}

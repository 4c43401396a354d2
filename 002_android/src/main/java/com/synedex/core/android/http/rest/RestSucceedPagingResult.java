/*
 * Carries a successful paged result: a result code, optional message and detail, and one
 * PagingResult payload. Constructors that take no code use SucceedResultConsts.SUCCEED. The
 * payload is stored as given and read through getData. Unlike the single-entity result there is no
 * setter, so the payload is fixed at construction.
 */
package com.synedex.core.android.http.rest;

import com.synedex.core.rest.PagingResult;
import com.synedex.core.rest.RestResult;
import com.synedex.core.rest.SucceedResultConsts;

import java.io.Serializable;

/**
 * 调用结果-成功-分页
 * @param <T> 实体类
 */
public class RestSucceedPagingResult<T> extends RestResult implements Serializable {
    private static final long serialVersionUID = -1538708896900000953L;

    /**
     * Null whenever the chosen constructor takes no PagingResult, for example new
     * RestSucceedPagingResult(code).
     */
    protected PagingResult<T> data;

    public RestSucceedPagingResult(int resultCode) {
        super(resultCode);
    }

    public RestSucceedPagingResult(int resultCode, PagingResult<T> data) {
        super(resultCode);
        this.data = data;
    }

    public RestSucceedPagingResult() {
        super(SucceedResultConsts.SUCCEED);
        this.data = null;
    }

    public RestSucceedPagingResult(PagingResult<T> data) {
        super(SucceedResultConsts.SUCCEED);
        this.data = data;
    }

    public RestSucceedPagingResult(PagingResult<T> data, String message) {
        super(SucceedResultConsts.SUCCEED, message);
        this.data = data;
    }

    public RestSucceedPagingResult(int resultcode, PagingResult<T> data, String message) {
        super(resultcode, message);
        this.data = data;
    }

    public RestSucceedPagingResult(int resultcode, PagingResult<T> data, String message, String detail) {
        super(resultcode, message, detail);
        this.data = data;
    }

    public PagingResult<T> getData() {
        return data;
    }

}

/*
 * Carries a successful call that returns one entity of type T, together with a result code and
 * optional message and detail. Constructors lacking a code fall back to
 * SucceedResultConsts.SUCCEED. The entity can be filled or replaced later through setData.
 */
package com.synedex.core.android.http.rest;

import com.synedex.core.rest.RestResult;
import com.synedex.core.rest.SucceedResultConsts;

import java.io.Serializable;

/**
 * 调用结果-成功-单个实体类
 */
public class RestSucceedResult<T> extends RestResult implements Serializable {
    private static final long serialVersionUID = -1538708896900000953L;

    protected T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Leaves data null; a caller can supply it afterwards with setData.
     */
    public RestSucceedResult(int resultCode) {
        super(resultCode);
    }

    public RestSucceedResult(int resultCode, T data) {
        super(resultCode);
        this.data = data;
    }

    public RestSucceedResult() {
        super(SucceedResultConsts.SUCCEED);
        this.data = null;
    }

    public RestSucceedResult(T data) {
        super(SucceedResultConsts.SUCCEED);
        this.data = data;
    }

    public RestSucceedResult(T data, String message) {
        super(SucceedResultConsts.SUCCEED, message);
        this.data = data;
    }

    /**
     * Uses the base constructor that takes only code and message, so no detail is passed along.
     */
    public RestSucceedResult(int resultcode, T data, String message) {
        super(resultcode, message);
        this.data = data;
    }

    public RestSucceedResult(int resultcode, T data, String message, String detail) {
        super(resultcode, message, detail);
        this.data = data;
    }

}

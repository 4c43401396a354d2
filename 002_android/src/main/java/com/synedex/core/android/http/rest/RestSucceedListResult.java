/*
 * Carries a successful call's result code, optional message and detail, and a list payload.
 * Constructors without a code use SucceedResultConsts.SUCCEED. The list reference is stored as
 * passed and handed back by getData without copying, so changes to it show up on both sides.
 */
package com.synedex.core.android.http.rest;

import com.synedex.core.rest.RestResult;
import com.synedex.core.rest.SucceedResultConsts;

import java.io.Serializable;
import java.util.List;

/**
 * 调用结果-成功-列表形式
 */
public class RestSucceedListResult<T> extends RestResult implements Serializable {
    private static final long serialVersionUID = -1538708896900000953L;

    protected List<T> data;

    /**
     * Only the code is set, so data stays null, just as in the no-argument constructor that
     * assigns null explicitly.
     */
    public RestSucceedListResult(int resultCode) {
        super(resultCode);
    }

    public RestSucceedListResult(int resultCode, List<T> data) {
        super(resultCode);
        this.data = data;
    }

    public RestSucceedListResult() {
        super(SucceedResultConsts.SUCCEED);
        this.data = null;
    }

    public RestSucceedListResult(List<T> data) {
        super(SucceedResultConsts.SUCCEED);
        this.data = data;
    }

    public RestSucceedListResult(List<T> data, String message) {
        super(SucceedResultConsts.SUCCEED, message);
        this.data = data;
    }

    public RestSucceedListResult(int resultcode, List<T> data, String message) {
        super(resultcode, message);
        this.data = data;
    }

    public RestSucceedListResult(int resultcode, List<T> data, String message, String detail) {
        super(resultcode, message, detail);
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

}

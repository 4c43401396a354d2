/*
 * Builds a failure result whose message may be swapped for a text looked up from the result code.
 * The Context constructors run that lookup after the base constructor; the Result-copying
 * constructor keeps the incoming message.
 */
package com.synedex.core.android.http.rest;

import android.content.Context;

import com.synedex.core.android.http.consts.ResponseMessConsts;
import com.synedex.core.rest.RestResult;
import com.synedex.core.rest.Result;

import org.apache.commons.lang.StringUtils;

/**
 * 调用结果-失败-不判断返回码
 */
public class RestFailureResult extends RestResult {
    public RestFailureResult(Context context, int resultcode, String message) {
        // The text is passed as both message and detail, so detail keeps the caller's original
        // wording even if the lookup replaces message.
        super(resultcode, message, message);
        // 对message进行转义
        transformMessage(context, resultcode);
    }

    public RestFailureResult(Context context, int resultcode, String message, String detail) {
        super(resultcode, message, detail);
        // 对message进行转义
        transformMessage(context, resultcode);
    }

    public RestFailureResult(Result result) {
        super(result);
    }

    public void transformMessage(Context context, int resultCode) {
        String mess = ResponseMessConsts.transformMess(context, resultCode);
        if (!StringUtils.isEmpty(mess)) {
            message = mess;
        }
    }

}

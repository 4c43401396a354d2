/*
 * Success response that adds a generic data payload to the result code, message and detail of
 * RestResultImpl.
 */
package com.synedex.core.pc.api.rest.result;

import com.synedex.core.rest.SucceedResultConsts;
import java.io.Serializable;

public class RestSucceedResult<T> extends RestResultImpl implements Serializable {

    private static final long serialVersionUID = -1538708896900000953L;
    /**
     * Payload returned to the client; null when built without data.
     */
    protected T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
    
    public RestSucceedResult(int resultCode) {
        super(resultCode);
    }
    
    public RestSucceedResult(int resultCode,T data) {
        super(resultCode);
        this.data = data;
    }
    
    /**
     * Constructors without a code argument use SucceedResultConsts.SUCCEED; those taking an int
     * use the caller's code as given.
     */
    public RestSucceedResult() {
        super(SucceedResultConsts.SUCCEED);
        this.data = null;
    }
    
    public RestSucceedResult(T data) {
        super(SucceedResultConsts.SUCCEED);
        this.data = data;
    }

    public RestSucceedResult(T data,String message) {
        super(SucceedResultConsts.SUCCEED,message);
        this.data = data;
    }

    public RestSucceedResult(int resultcode, T data, String message) {
        super(resultcode, message);
        this.data = data;
    }

    public RestSucceedResult(int resultcode, T data, String message, String detail) {
        super(resultcode, message, detail);
        this.data = data;
    }

}

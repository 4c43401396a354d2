/*
 * Plain implementation of Result holding a code, message and detail, with constructors that build
 * it from parts, from another Result, or from any Throwable. Success is judged only by the code
 * equalling SucceedResultConsts.SUCCEED.
 */
package com.synedex.core.rest;

public class RestResult implements Result {


    protected int resultcode;


    protected String message;


    protected String detail;

    /**
     * A no-argument result starts as UNKNOWN_ERROR, so it reads as failed until a code is set.
     */
    public RestResult() {
        this.resultcode = FailureResultConsts.UNKNOWN_ERROR;
    }

    public RestResult(int resultcode) {
        this.resultcode = resultcode;
    }

    public RestResult(int resultcode, String message) {
        this.resultcode = resultcode;
        this.message = message;
    }

    public RestResult(int resultcode, String message, String detail) {
        this.resultcode = resultcode;
        this.message = message;
        this.detail = detail;
    }

    /**
     * Copies all three values from e; a null e throws NullPointerException.
     */
    public RestResult(Result e) {
        this(e.getResultcode(), e.getMessage(), e.getDetail());
    }

    /**
     * Exceptions that implement Result keep their own code and detail; any other Throwable gets -1
     * and its toString as detail, while the message always comes from getMessage.
     */
    public RestResult(Throwable e) {
        this.message = e.getMessage();
        if ((e instanceof Result)) {
            Result result = (Result) e;
            this.resultcode = result.getResultcode();
            this.detail = result.getDetail();
        } else {
            this.resultcode = FailureResultConsts.UNKNOWN_ERROR;
            this.detail = e.toString();
        }
    }

    public boolean succeed() {
        return getResultcode() == SucceedResultConsts.SUCCEED;
    }

    public int getResultcode() {
        return this.resultcode;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}

/*
 * Failure response whose constructors forward to RestResultImpl.
 */
package com.synedex.core.pc.api.rest.result;

public class RestFailureResult extends RestResultImpl {

    public RestFailureResult() {
        // The no-argument form uses result code 0 and a null message.
        super(0,null);
    }


    public RestFailureResult(int resultcode, String message) {
        super(resultcode, message);
    }

    public RestFailureResult(int resultcode, String message, String detail) {
        super(resultcode, message, detail);
    }

    public RestFailureResult(Throwable e) {
        super(e);
    }

}

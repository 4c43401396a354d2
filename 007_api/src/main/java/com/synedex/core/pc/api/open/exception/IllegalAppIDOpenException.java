/*
 * A distinct AbstractException subtype with no state of its own, whose six constructors pass the
 * result code, message, detail, cause or wrapped exception straight through. Anything of this type
 * thrown during validation is caught by OpenFilter.onAccessDenied, which turns it into a JSON
 * error reply.
 */
package com.synedex.core.pc.api.open.exception;

import com.synedex.core.exception.AbstractException;

public class IllegalAppIDOpenException extends AbstractException {
    public IllegalAppIDOpenException(Throwable e) {
        super(e);
    }

    public IllegalAppIDOpenException(int resultCode, Exception e) {
        super(resultCode,e);
    }

    public IllegalAppIDOpenException(String message) {
        super(message);
    }

    public IllegalAppIDOpenException(int resultcode,String message) {
        super(resultcode,message);
    }

    public IllegalAppIDOpenException(int resultcode,String message,String detail) {
        super(resultcode,message,detail);
    }
    public IllegalAppIDOpenException(int resultcode,String message,Throwable cause)
    {
        super(resultcode,message,cause);
    }
}

/*
 * A thin AbstractException subclass whose six constructors mirror the superclass's forms one to
 * one and add nothing. Anything of this type thrown during validation is caught by
 * OpenFilter.onAccessDenied, which writes the failure out as a JSON error reply.
 */
package com.synedex.core.pc.api.open.exception;

import com.synedex.core.exception.AbstractException;

public class IllegalTimeStampOpenException extends AbstractException {
    public IllegalTimeStampOpenException(Throwable e) {
        super(e);
    }

    public IllegalTimeStampOpenException(int resultCode, Exception e) {
        super(resultCode,e);
    }

    public IllegalTimeStampOpenException(String message) {
        super(message);
    }

    public IllegalTimeStampOpenException(int resultcode,String message) {
        super(resultcode,message);
    }

    public IllegalTimeStampOpenException(int resultcode,String message,String detail) {
        super(resultcode,message,detail);
    }
    public IllegalTimeStampOpenException(int resultcode,String message,Throwable cause)
    {
        super(resultcode,message,cause);
    }
}

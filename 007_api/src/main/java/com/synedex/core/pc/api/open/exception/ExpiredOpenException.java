/*
 * Adds no fields or logic to AbstractException: each of the six constructors forwards its
 * arguments unchanged to the superclass constructor of the same shape. What it contributes is a
 * distinct type, which callers can catch apart from the other open-platform exceptions.
 */
package com.synedex.core.pc.api.open.exception;

import com.synedex.core.exception.AbstractException;

public class ExpiredOpenException extends AbstractException {
    public ExpiredOpenException(Throwable e) {
        super(e);
    }

    public ExpiredOpenException(int resultCode, Exception e) {
        super(resultCode,e);
    }

    public ExpiredOpenException(String message) {
        super(message);
    }

    public ExpiredOpenException(int resultcode,String message) {
        super(resultcode,message);
    }

    public ExpiredOpenException(int resultcode,String message,String detail) {
        super(resultcode,message,detail);
    }
    public ExpiredOpenException(int resultcode,String message,Throwable cause)
    {
        super(resultcode,message,cause);
    }
}

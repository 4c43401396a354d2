/*
 * Contributes nothing but its type: every constructor simply calls the matching AbstractException
 * constructor. How the result code, message and detail are stored is decided in the superclass,
 * and getResultcode is inherited unchanged.
 */
package com.synedex.core.pc.api.open.exception;

import com.synedex.core.exception.AbstractException;

public class IllegalSignOpenException  extends AbstractException {
    public IllegalSignOpenException(Throwable e) {
        super(e);
    }

    public IllegalSignOpenException(int resultCode, Exception e) {
        super(resultCode,e);
    }

    public IllegalSignOpenException(String message) {
        super(message);
    }

    public IllegalSignOpenException(int resultcode,String message) {
        super(resultcode,message);
    }

    public IllegalSignOpenException(int resultcode,String message,String detail) {
        super(resultcode,message,detail);
    }
    public IllegalSignOpenException(int resultcode,String message,Throwable cause)
    {
        super(resultcode,message,cause);
    }
}

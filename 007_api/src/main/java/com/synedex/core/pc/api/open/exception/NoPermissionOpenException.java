/*
 * Differs from AbstractException only in its type. The six constructors delegate directly to the
 * superclass, so result-code and message handling live there, and the class adds no fields or
 * methods of its own.
 */
package com.synedex.core.pc.api.open.exception;

import com.synedex.core.exception.AbstractException;

public class NoPermissionOpenException extends AbstractException {
    public NoPermissionOpenException(Throwable e) {
        super(e);
    }

    public NoPermissionOpenException(int resultCode, Exception e) {
        super(resultCode,e);
    }

    public NoPermissionOpenException(String message) {
        super(message);
    }

    public NoPermissionOpenException(int resultcode,String message) {
        super(resultcode,message);
    }

    public NoPermissionOpenException(int resultcode,String message,String detail) {
        super(resultcode,message,detail);
    }
    public NoPermissionOpenException(int resultcode,String message,Throwable cause)
    {
        super(resultcode,message,cause);
    }
}

/*
 * REST-layer exception whose constructors only forward to AbstractException, taking a wrapped
 * ServiceException or Throwable, or a result code with a message, optional detail, or cause.
 */
package com.synedex.core.pc.api.rest.exception;

import com.synedex.core.exception.AbstractException;
import com.synedex.core.exception.ServiceException;

public class RestException extends AbstractException {

    public RestException(ServiceException serviceException) {
        super(serviceException);
    }

    public RestException(Throwable e) {
        super(e);
    }

    public RestException(int resultCode, String message) {
        super(resultCode, message);
    }

    public RestException(int resultCode, String message, String detail) {
        super(resultCode, message, detail);
    }

    public RestException(int resultCode, Exception e) {
        super(resultCode, e);
    }

}

/*
 * Model-layer exception whose constructors pass each mix of numeric code, message, localized
 * message and cause unchanged to the matching AbstractException constructor.
 */
package com.synedex.core.android.ui.mvp.exception;

import com.synedex.core.exception.AbstractException;

public class ModelException extends AbstractException {
    public ModelException(Throwable throwable) {
        super(throwable);
    }

    /**
     * This overload accepts only an Exception as the cause, not any Throwable.
     */
    public ModelException(int code, Exception e) {
        super(code, e);
    }

    public ModelException(String message) {
        super(message);
    }

    public ModelException(int code, String message) {
        super(code, message);
    }

    public ModelException(int code, String message, String localizedMessage) {
        super(code, message, localizedMessage);
    }

    public ModelException(int code, String message, Throwable throwable) {
        super(code, message, throwable);
    }
}

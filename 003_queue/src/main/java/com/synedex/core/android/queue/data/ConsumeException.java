/*
 * Exception a Consumable throws when a job fails to run. Each constructor only passes its own mix
 * of error code, message, debug message and cause on to AbstractException.
 */
package com.synedex.core.android.queue.data;

import com.synedex.core.exception.AbstractException;

/**
 * Queue running execute exception
 */
public class ConsumeException extends AbstractException {
    /**
     * A fixed serialization version, so serialized instances stay readable while the class keeps
     * its fields.
     */
    private static final long serialVersionUID = 1L;

    public ConsumeException(Throwable e) {
        super(e);
    }

    public ConsumeException(int errorCode, Exception ex) {
        super(errorCode, ex);
    }

    public ConsumeException(String message) {
        super(message);
    }

    public ConsumeException(int errorCode, String message) {
        super(errorCode, message);
    }

    public ConsumeException(int errorCode, String message, String debugMessage) {
        super(errorCode, message, debugMessage);
    }

    public ConsumeException(int errorCode, String message, Throwable e) {
        super(errorCode, message, e);
    }

}

/*
 * Unchecked base exception that adds only an abstract getParams, returning the arguments each
 * subclass exposes alongside its message.
 */
package com.synedex.core.exception;

public abstract class AbstractI18nSupportException extends RuntimeException {

	public AbstractI18nSupportException() {
	}

	public AbstractI18nSupportException(String message) {
		super(message);
	}

	public AbstractI18nSupportException(String message, Throwable cause) {
		super(message, cause);
	}

	public AbstractI18nSupportException(Throwable cause) {
		super(cause);
	}

	public abstract Object[] getParams();
}

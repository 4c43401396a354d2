/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package com.synedex.core.exception;

/**
 * 不支持的操作
 */
public class NotSupportedException extends Exception {

	private static final long serialVersionUID = 4416218870187325571L;

	public NotSupportedException(String message) {
		super(message);
	}
}

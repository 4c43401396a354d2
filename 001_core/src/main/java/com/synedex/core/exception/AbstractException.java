/*
 * Checked exception that is also a Result, carrying a numeric result code and an optional detail
 * text. Constructors either copy the code and detail from a wrapped Result, default the code to
 * UNKNOWN_ERROR, or build the detail from a cause's stack traces via ExceptionUtils.
 * getLocalizedMessage, which toString reuses, renders all three parts as one line.
 */
package com.synedex.core.exception;

import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.rest.Result;
import com.synedex.core.rest.SucceedResultConsts;
import com.synedex.core.util.ExceptionUtils;

public abstract class AbstractException extends Exception implements Result {

	private static final long serialVersionUID = 2183278098764212546L;

	int resultCode;
	String detail;

	public AbstractException(Throwable e) {
		super(ExceptionUtils.getMessage(e), ExceptionUtils.getCause(e));
		// When the wrapped throwable is itself a Result, its code and detail are copied, so the
		// error code survives rewrapping. Otherwise the code becomes UNKNOWN_ERROR and the detail
		// is built from getStackTraces(e, 0, 10).
		if (e instanceof Result) {
			Result result = (Result) e;
			this.resultCode = result.getResultcode();
			this.detail = result.getDetail();
		} else {
			this.resultCode = FailureResultConsts.UNKNOWN_ERROR;
			this.detail = ExceptionUtils.getStackTraces(e, 0, 10).toString();
		}
	}

	public AbstractException(int resultCode, Exception e) {
		super(ExceptionUtils.getMessage(e), e);
		this.resultCode = resultCode;
		this.detail = ExceptionUtils.getStackTraces(e, 0, 10).toString();
	}

	/**
	 * @param message
	 */
	public AbstractException(String message) {
		// Message-only constructors leave detail null, and getLocalizedMessage then omits it.
		super(message);
		this.resultCode = FailureResultConsts.UNKNOWN_ERROR;
	}

	/**
	 * @param resultCode
	 * @param message
	 */
	public AbstractException(int resultCode, String message) {
		super(message);
		this.resultCode = resultCode;
	}

	/**
	 * @param resultCode
	 * @param message
	 * @param detail
	 */
	public AbstractException(int resultCode, String message, String detail) {
		super(message);
		this.resultCode = resultCode;
		this.detail = detail;
	}

	/**
	 * @param message
	 * @param cause
	 */
	public AbstractException(int resultCode, String message, Throwable cause) {
		super(message, cause);
		this.resultCode = resultCode;
		this.detail = ExceptionUtils.getStackTraces(cause, 0, 10).toString();
	}

	@Override
	public boolean succeed() {
		// This is true only when the stored code equals SUCCEED.
		return this.getResultcode() == SucceedResultConsts.SUCCEED;
	}

	@Override
	public int getResultcode() {
		return resultCode;
	}

	@Override
	public String getDetail() {
		return detail;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#getLocalizedMessage()
	 */
	@Override
	public String getLocalizedMessage() {
		// Code 500 with message "" and no detail gives "500 - <empty>". A null message shows
		// "<null>", and a non-empty detail adds " >> detail".
		return getResultcode() + " - " + (
				this.getMessage() != null ? this.getMessage().isEmpty() ? "<empty>" : this.getMessage() : "<null>")
				+ (this.getDetail() != null && this.getDetail().length() > 0 ? (" >> " + getDetail()) : "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#toString()
	 */
	@Override
	public String toString() {
		return this.getLocalizedMessage();
	}

}

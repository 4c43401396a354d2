package com.synedex.core.exception;

/**
 * 业务异常
 */
public class ServiceException extends AbstractException {

	/**
	 * @param message
	 */
	public ServiceException(String message) {
		// The result code defaults to -1, so succeed() is false.
		super(message);
	}

	/**
	 * @param resultCode
	 * @param message
	 */
	public ServiceException(int resultCode, String message) {
		super(resultCode, message);
	}

	/**
	 * @param resultCode
	 * @param resultMsg
	 * @param detail
	 */
	public ServiceException(int resultCode, String resultMsg, String detail) {
		super(resultCode, resultMsg, detail);
	}

	/**
	 * @param resultCode
	 * @param message
	 * @param cause
	 */
	public ServiceException(int resultCode, String message, Throwable cause) {
		super(resultCode, message, cause);
	}

	/**
	 * @param e
	 */
	public ServiceException(Throwable e) {
		// The code and detail come from e when it implements Result; otherwise the code is -1.
		super(e);
	}

	/**
	 * @param resultCode
	 * @param e
	 */
	public ServiceException(int resultCode, Exception e) {
		// The given code overrides any code e carries, and e becomes the cause.
		super(resultCode, e);
	}
}

package com.synedex.core.exception;

/**
 * 业务异常
 */
public class ManagerException extends ServiceException {

	public ManagerException(String message) {
		// This passes -1 explicitly, which matches the default that ServiceException(String) would
		// apply.
		super(-1, message);
	}

	/**
	 *
	 * @param message
	 */
	public ManagerException(int resultCode, String message) {
		super(resultCode, message);
	}

	/**
	 *
	 * @param resultCode
	 * @param resultMsg
	 */
	public ManagerException(int resultCode, String resultMsg, String detail) {
		super(resultCode, resultMsg, detail);
	}

	/**
	 *
	 * @param resultCode
	 * @param message
	 * @param cause
	 */
	public ManagerException(int resultCode, String message, Throwable cause) {
		super(resultCode, message, cause);
	}

	/**
	 *
	 * @param e
	 */
	public ManagerException(Throwable e) {
		// A cause that implements Result keeps its own code and detail. Any other cause gets -1.
		super(e);
	}
	
	/**
	 *
	 * @param resultCode
	 * @param e
	 */
	public ManagerException(int resultCode, Exception e) {
		// The cause is e itself, and the detail is built from e's stack traces.
		super(resultCode, e);
	}
}

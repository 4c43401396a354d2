package com.synedex.core.pc.api.jwt.exception;

import com.synedex.core.exception.AbstractException;

/**
 * 非法的Header参数异常
 */
public class IllegalHeaderParamException extends AbstractException {
	/**
	 * 构造器
	 * 
	 * @param e
	 *            Throwable对象的异常
	 */
	public IllegalHeaderParamException(Throwable e) {
		// This type extends AbstractException, not JwtException, so JwtFilter reports it through
		// its AbstractException branch, using its own result code, message and detail instead of a
		// fixed JWT code.
		super(e);
	}

	/**
	 * 构造器
	 * 
	 * @param resultCode
	 *            错误码
	 * @param e
	 *            Exception对象
	 */
	public IllegalHeaderParamException(int resultCode, Exception e) {
		super(resultCode, e);
	}

	/**
	 * 构造器
	 * 
	 * @param message
	 *            错误信息
	 */
	public IllegalHeaderParamException(String message) {
		super(message);
	}

	/**
	 * 构造器
	 * 
	 * @param resultCode
	 *            错误码
	 * @param message
	 *            错误信息
	 */
	public IllegalHeaderParamException(int resultCode, String message) {
		super(resultCode, message);
	}

	/**
	 * 构造器
	 * 
	 * @param resultCode
	 *            错误码
	 * @param message
	 *            错误信息
	 * @param detail
	 *            错误详细信息
	 */
	public IllegalHeaderParamException(int resultCode, String message, String detail) {
		// The detail is sent to the client only when it is non-empty.
		super(resultCode, message, detail);
	}

	/**
	 * 构造器
	 * 
	 * @param resultCode
	 *            错误码
	 * @param message
	 *            错误信息
	 * @param cause
	 *            导致的异常对象
	 */
	public IllegalHeaderParamException(int resultCode, String message, Throwable cause) {
		super(resultCode, message, cause);
	}
}

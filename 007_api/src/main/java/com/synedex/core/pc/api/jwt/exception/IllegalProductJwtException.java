package com.synedex.core.pc.api.jwt.exception;

import io.jsonwebtoken.JwtException;

/**
 * 非法的JWT产品{@code Product}异常
 */
public class IllegalProductJwtException extends JwtException {
	/**
	 * 构造器
	 * 
	 * @param message
	 *            错误信息
	 */
	public IllegalProductJwtException(String message) {
		// This is a JwtException subtype, so JwtFilter must catch it before the general
		// JwtException branch.
		super(message);
	}

	/**
	 * 构造器
	 * 
	 * @param message
	 *            错误信息
	 * @param cause
	 *            导致的异常对象
	 */
	public IllegalProductJwtException(String message, Throwable cause) {
		super(message, cause);
	}
}

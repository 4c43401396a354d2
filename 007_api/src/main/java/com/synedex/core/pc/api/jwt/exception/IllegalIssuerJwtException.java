package com.synedex.core.pc.api.jwt.exception;

import io.jsonwebtoken.JwtException;

/**
 * 非法的JWT发行者{@code Issuer}异常
 */
public class IllegalIssuerJwtException extends JwtException {
	/**
	 * 构造器
	 * 
	 * @param message
	 *            错误信息
	 */
	public IllegalIssuerJwtException(String message) {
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
	public IllegalIssuerJwtException(String message, Throwable cause) {
		super(message, cause);
	}
}

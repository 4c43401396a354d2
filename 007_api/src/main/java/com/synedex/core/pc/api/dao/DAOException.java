package com.synedex.core.pc.api.dao;

import com.synedex.core.exception.AbstractException;
import com.synedex.core.rest.Result;

/**
 * Dao Exception
 *
 */
public class DAOException extends AbstractException {

	/**
	 * constructor
	 *
	 * @param resultCode
	 * @param message
	 */
	public DAOException(int resultCode, String message) {
		super(resultCode, message);
	}

	/**
	 * constructor
	 *
	 * @param resultCode
	 * @param message
	 * @param detail
	 */
	public DAOException(int resultCode, String message, String detail) {
		super(resultCode, message, detail);
	}

	/**
	 * constructor
	 *
	 * @param resultCode
	 * @param message
	 * @param cause
	 */
	public DAOException(int resultCode, String message, Throwable cause) {
		super(resultCode, message, cause);
	}

	/**
	 * constructor
	 *
	 * @param e
	 */
	public DAOException(Result e) {
		// Carries over result code, message and detail from a Result, so a failed result can be
		// raised as this exception.
		this(e.getResultcode(), e.getMessage(), e.getDetail());
	}

	/**
	 * constructor
	 *
	 * @param e
	 */
	public DAOException(Exception e) {
		// Wraps an arbitrary exception without an explicit result code.
		super(e);
	}

	public DAOException(int resultCode, Exception e) {
		super(resultCode, e);
	}

}

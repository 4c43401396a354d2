package com.synedex.core.exception;

public class IllegalParameterException extends AbstractI18nSupportException {

	private static final long serialVersionUID = 2832020933375025424L;

	private String field;

	private Object value;

	/**
	 * The protected constructors leave field and value null, so getParams gives {null, null}.
	 */
	protected IllegalParameterException() {
	}

	/**
	 * @param message
	 * @param cause
	 */
	protected IllegalParameterException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message
	 */
	protected IllegalParameterException(String message) {
		super(message);
	}

	/**
	 * @param message
	 * @param field
	 * @param value
	 */
	public IllegalParameterException(String message, String field, Object value) {
		super(message);
		this.setField(field);
		this.setValue(value);
	}

	/**
	 * @param message
	 * @param value
	 */
	public IllegalParameterException(String message, Object value) {
		super(message);
		// Field is left null on purpose, so index 0 of getParams is null for this constructor.
		this.setField(null);
		this.setValue(value);
	}

	/**
	 * @param message
	 * @param cause
	 * @param field
	 * @param value
	 */
	public IllegalParameterException(String message, Throwable cause, String field, Object value) {
		super(message, cause);
		this.setField(field);
		this.setValue(value);
	}

	/**
	 * @param cause
	 */
	protected IllegalParameterException(Throwable cause) {
		super(cause);
	}

	/**
	 * @return the field
	 */
	public String getField() {
		return field;
	}

	/**
	 * @param field the field to set
	 */
	public void setField(String field) {
		this.field = field;
	}

	/**
	 * @return the value
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public Object[] getParams() {
		// The order is always field first, then value. A fresh array is built on every call, so
		// changing it does not affect the exception.
		return new Object[] { this.getField(), this.getValue() };
	}

}

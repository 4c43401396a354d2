package com.synedex.core.exception;

/**
 * 保留关键字参数异常
 */
public class ReservedKeysParameterException extends AbstractI18nSupportException {
	
	private String[] keys;
	
	protected ReservedKeysParameterException() {
	}

	/**
	 * @param message
	 * @param cause
	 */
	protected ReservedKeysParameterException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message
	 */
	protected ReservedKeysParameterException(String message) {
		super(message);
	}

	/**
	 * @param message
	 * @param keys
	 */
	public ReservedKeysParameterException(String message, String... keys) {
		// With no keys given, varargs passes an empty array, not null.
		super(message);
		this.setKeys(keys);
	}

	/**
	 * @return the keys
	 */
	public String[] getKeys() {
		return keys;
	}


	/**
	 * @param keys the keys to set
	 */
	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	@Override
	public Object[] getParams() {
		// This returns the stored array itself, so callers who change it change the exception. It
		// is null after the protected constructors.
		return this.getKeys();
	}

}

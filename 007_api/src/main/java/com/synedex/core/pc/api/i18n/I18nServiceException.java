/*
 * Service exception whose message is looked up from the i18n bundle under the key "rest.code_"
 * plus the result code.
 */
package com.synedex.core.pc.api.i18n;

import com.synedex.core.exception.ServiceException;

public class I18nServiceException extends ServiceException {

    public I18nServiceException(int resultCode, Object... params) {
        // For example, code 404 looks up "rest.code_404" in the current request's locale. Outside
        // an HTTP request, or when the key is missing, the key itself becomes the message.
        super(resultCode, SwallowI18nUtils.getMessage(resultCode, params));
    }

    public I18nServiceException(int resultCode, Object[] params, String detail) {
        super(resultCode, SwallowI18nUtils.getMessage(resultCode, params), detail);
    }

    public I18nServiceException(int resultCode, Object[] params, Throwable cause) {
        super(resultCode, SwallowI18nUtils.getMessage(resultCode, params), cause);
    }

	/**
	 * constructor
	 *
	 */
	public I18nServiceException(Throwable e) {
		super(e);
	}

}

/*
 * Picks the request locale from a "lang" query parameter first, then from the Accept-Language
 * header, and falls back to the JVM default locale. Changing the locale is not supported.
 */
package com.synedex.core.pc.api.i18n;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.StringUtils;
import org.springframework.web.servlet.LocaleResolver;

public class AcceptHeaderOrParameterLocaleResolver implements LocaleResolver {

	@Override
	public Locale resolveLocale(HttpServletRequest request) {
		String lang = request.getParameter("lang");
		// A "lang" value such as "zh-CN" is read as a BCP 47 tag and wins over any header.
		if(StringUtils.isEmpty(lang)) {
			String header = request.getHeader("Accept-Language");
			// Without the header, the JVM default is returned directly rather than leaving the
			// choice to the servlet container.
			if(header == null) {
				return Locale.getDefault();	//获取默认系统
			}
			return request.getLocale();
		}else {
			return Locale.forLanguageTag(lang);
		}
	}

	@Override
	public void setLocale(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Locale locale) {
		throw new UnsupportedOperationException("Cannot change HTTP accept header - use a different locale resolution strategy");
	}
}

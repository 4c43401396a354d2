package com.synedex.core.pc.api.i18n;

import java.util.Locale;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;
import org.springframework.lang.Nullable;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.support.RequestContextUtils;

/**
 * international i18n util
 * see ReloadableResourceBundleMessageSource
 *
 */
public class I18nUtils {

    private static Logger LOGGER = LoggerFactory.getLogger(I18nUtils.class);


    /**
     * Resolves code in an explicit locale. A NoSuchMessageException is logged and turned into
     * defaultMessage, which may itself be null.
     */
    public static String getMessage(MessageSource messageSource, String code, @Nullable Object[] args, @Nullable String defaultMessage, Locale locale) {
        try {
            return messageSource.getMessage(code, args, defaultMessage, locale);
        } catch (NoSuchMessageException e) {
            LOGGER.error(e.toString());
            return defaultMessage;
        }
    }

    
    
    /**
     * @Description : Resolves the message with the locale of the current
     *              HTTP request. Outside of a request the default message
     *              is returned.
     *
     * @param code
     *            message key
     * @param args
     *            message params,need be formatted
     * @param defaultMessage
     *            message default value
     * @return
     */
    public static String getMessage(MessageSource messageSource, String code, @Nullable Object[] args, @Nullable String defaultMessage) {
        // No request bound to this thread, as in scheduled or async work, means no request locale,
        // so defaultMessage is returned without any lookup.
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (Objects.isNull(servletRequestAttributes)) {
            LOGGER.warn("ServletRequestAttributes is null，may not be an HTTP request.");
            return defaultMessage;
        } else {
            HttpServletRequest request = servletRequestAttributes.getRequest();
            // Taken from the LocaleResolver registered for this request, such as
            // AcceptHeaderOrParameterLocaleResolver, falling back to the request's own locale.
            Locale locale = RequestContextUtils.getLocale(request);
            LOGGER.debug("Request " + request.getRequestURL().toString() + " locale is " + locale);
            return getMessage(messageSource, code, args, defaultMessage, locale);
        }
    }

    /**
     * @param code
     *            message key
     * @param args
     *            message params,need be formatted
     * @return
     */
    public static String getMessage(MessageSource messageSource, String code, @Nullable Object[] args) {
        // The code doubles as the default, so a missing key, or a call outside a request, yields
        // the key text itself.
        return getMessage(messageSource, code, args, code);
    }

    /**
     *
     * Get the corresponding message without params; the code is used as default message
     *
     * @param code
     *            String Prompt key
     * @return the corresponding message
     */
    public static String getMessage(MessageSource messageSource, String code) {
        return getMessage(messageSource, code, null);
    }

}

package com.synedex.core.pc.api.i18n;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.lang.Nullable;

/**
 * synedex i18n util
 * see ReloadableResourceBundleMessageSource
 *
 */
public class SwallowI18nUtils {

    private static Logger LOGGER = LoggerFactory.getLogger(SwallowI18nUtils.class);

    /**
     * Shared source for the framework's own i18n/swallows bundles, configured once when the class
     * loads and used by every getMessage here.
     */
    static ReloadableResourceBundleMessageSource messageSource = new ReloadableResourceBundleMessageSource();

    static {
        // A negative value loads each bundle once and never rechecks the files, so edited messages
        // need a restart.
        messageSource.setCacheSeconds(-1); //cache forever
        // Property files are read as UTF-8, so non-ASCII text needs no escaping.
        messageSource.setDefaultEncoding(StandardCharsets.UTF_8.name());
        messageSource.setBasenames("i18n/swallows");
    }

    /**
     * @Description : Resolves the message with the given locale.
     * @param code
     *            message key
     * @param args
     *            message params,need be formatted
     * @param defaultMessage
     *            message default value
     * @param locale
     *            locale to resolve with
     * @return
     */
    public static String getMessage(String code, @Nullable Object[] args, @Nullable String defaultMessage,Locale locale) {
        // Uses the given locale, independent of any current request.
        return I18nUtils.getMessage(messageSource,code, args, defaultMessage,locale);
    }
    
    
    /**
     * @Description : Resolves the message with the locale of the current
     *              HTTP request. Outside of a request the default message
     *              is returned.
     * @param code
     *            message key
     * @param args
     *            message params,need be formatted
     * @param defaultMessage
     *            message default value
     * @return
     */
    public static String getMessage(String code, @Nullable Object[] args, @Nullable String defaultMessage) {
        return I18nUtils.getMessage(messageSource,code, args, defaultMessage);
    }

    /**
     * @param code
     *            message key
     * @param args
     *            message params,need be formatted
     * @return
     */
    public static String getMessage(String code, @Nullable Object[] args) {
        return getMessage(code, args, code);
    }
    
    /**
     *
     * Get the corresponding message without params; the code is used as default message
     *
     * @param code
     *            String Prompt key
     * @return the corresponding message
     */
    public static String getMessage(String code) {
        return getMessage(code, null);
    }
    
    
    /**
     * @param restCode
     * @param args
     * @return
     */
    public static String getMessage(int restCode, Object... args) {
        // Numeric codes map to keys like rest.code_404 for 404; that key is also returned when no
        // message is found.
        return SwallowI18nUtils.getMessage("rest.code_" + restCode, args);
    }
    
}

/*
 * Turns a servlet request into a multi-line log text and writes it, or parameter and return traces
 * from the inherited TraceUtils, to SLF4J loggers. Each output method checks that its level is
 * enabled before building the text and returns whether anything was logged, so callers can skip
 * further work. The Logable overloads only fetch the logger and delegate.
 */
package com.synedex.core.pc.api.util;

import com.google.common.base.Strings;
import com.synedex.core.pc.data.Logable;
import com.synedex.core.pc.util.TraceUtils;

import java.io.BufferedReader;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.event.Level;

/**
 * 请求跟踪日志工具
 */
public class RequestTraceUtils extends TraceUtils {

    public static String traceRequest(HttpServletRequest request) {

        StringBuilder sb = new StringBuilder();

        // The client address comes from getIpAddress, so proxy headers take precedence over the
        // socket address.
        String remoteAddr = HttpRequestUtils.getIpAddress(request);

        // Unlike HttpRequestUtils.getRequestURL, this is the container's URL and ignores x-uri.
        String url = request.getRequestURL().toString();
        String queryString = request.getQueryString();
        String method = request.getMethod();

        sb.append("Request from ").append(remoteAddr).append("\n");
        sb.append("\t").append(method);

        sb.append(" ").append(url);
        if (!Strings.isNullOrEmpty(queryString)) {
            sb.append("?").append(queryString);
        }

        StringBuffer sbData = new StringBuffer();
        // Only POST bodies are read, line by line with a two-tab indent; reading consumes the
        // request's body stream.
        if ("POST".equalsIgnoreCase(method)) {
            String line = null;
            try {
                BufferedReader reader = request.getReader();
                while ((line = reader.readLine()) != null) {
                    sbData.append("\t\t");
                    sbData.append(line);
                    sbData.append("\n");
                }
            } catch (IllegalStateException e) { // ignore
            } catch (Exception e) {
                sbData.append(e.toString());
            }
        }

        // An empty body adds no Data section.
        if (sbData.length() > 0) {
            sb.append("\n\tData: \t\t");
            sb.append(sbData);
        }

        return sb.toString();
    }

    public static boolean outputTraceParam(Logable logable, Object param) {
        return outputTraceParam(logable.getLogger(), param);
    }

    public static boolean outputTraceParam(Logger logger, Object param) {
        if (logger.isTraceEnabled()) {
            logger.trace(traceParam(param));
            return true;
        } else {
            return false;
        }

    }

    public static boolean outputWarnRequest(Logable logable, HttpServletRequest request) {
        return outputRequest(logable.getLogger(), Level.WARN, request);
    }

    public static boolean outputTraceRequest(Logable logable, HttpServletRequest request) {
        return outputRequest(logable.getLogger(), Level.TRACE, request);
    }

    public static boolean outputRequest(Logger logger, Level level, HttpServletRequest request) {

        boolean output = false;

        // Each branch builds the text only when its level is enabled, because traceRequest may
        // read the POST body; a disabled level returns false without touching the request.
        switch (level) {
            case ERROR:

                output = logger.isErrorEnabled();

                if (output) {
                    logger.error(traceRequest(request));
                }

                break;
            case WARN:

                output = logger.isWarnEnabled();

                if (output) {
                    logger.warn(traceRequest(request));
                }

                break;
            case INFO:

                output = logger.isInfoEnabled();

                if (output) {
                    logger.info(traceRequest(request));
                }

                break;
            case DEBUG:

                output = logger.isDebugEnabled();

                if (output) {
                    logger.debug(traceRequest(request));
                }

                break;
            case TRACE:
                output = logger.isTraceEnabled();

                if (output) {
                    logger.trace(traceRequest(request));
                }

                break;
        }

        return output;
    }

    public static boolean outputTraceReturn(Logable logable, Object object) {
        return outputTraceReturn(logable.getLogger(), object);
    }

    public static boolean outputTraceReturn(Logger logger, Object object) {
        if (logger.isTraceEnabled()) {
            logger.trace(traceReturn(object));
            return true;
        } else {
            return false;
        }

    }

    /**
     * True for String, Boolean and any Number subtype; a null argument throws
     * NullPointerException.
     */
    private static boolean isPrimitive(Object object) {
        return object.getClass().isPrimitive() || object.getClass().equals(Boolean.class)
                || object.getClass().equals(String.class) || object instanceof Number;
    }

}

/*
 * Admits a request when it is the configured login request or the current Shiro subject is
 * authenticated, and marks admitted requests with access mode "oauth". A refused request gets a
 * JSON 401 body instead, and the filter chain stops there.
 */
package com.synedex.core.pc.api.shiro.filter;

import com.google.common.base.Charsets;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.AccessControlFilter;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;

/**
 * OAuth访问过滤器
 *
 */
public class OAuthFilter extends AccessControlFilter {

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) throws Exception {
        boolean allowed = false;
        // The login URL has to pass before anyone is authenticated, or no client could reach it to
        // log in.
        if (isLoginRequest(request, response)) {
            allowed = true;
        } else {
            Subject subject = getSubject(request, response);
            allowed = subject.isAuthenticated();
        }

        if (allowed) {
            request.setAttribute("Sallow.AccessMode", "oauth");
        }

        return allowed;
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {

        response.setContentType(MediaType.APPLICATION_JSON_UTF8.toString());
        ServletOutputStream servletOutputStream = response.getOutputStream();
        String message = HttpStatus.UNAUTHORIZED.getReasonPhrase();
        // The body carries resultcode 401, with the status's standard reason phrase as the
        // message.
        String json = "{\"resultcode\":" + HttpStatus.UNAUTHORIZED.value() + ", \"message\":\"" + message + "\"}";
        servletOutputStream.write(json.getBytes(Charsets.UTF_8));

        // Returning false tells Shiro this filter already wrote the response, so the request goes
        // no further.
        return false;
    }
}

/*
 * Guards open-platform requests as a Shiro access filter. Each request is wrapped, and
 * resolvingParams collects its parameters from a JSON body or from query and form parameters; both
 * then go to the injected AbstractOpenManager's valid method. If valid returns, the request is
 * tagged and the chain goes on. If anything throws, Shiro calls onAccessDenied, which runs the
 * same parse and check again to classify the failure and writes a JSON error body instead of
 * passing the request on.
 */
package com.synedex.core.pc.api.open.filter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.synedex.core.exception.AbstractException;
import com.synedex.core.exception.IllegalParameterException;
import com.synedex.core.exception.ServiceException;
import com.synedex.core.pc.api.open.manager.AbstractOpenManager;
import com.synedex.core.pc.api.open.servlet.BufferedServletRequestWrapper;
import com.synedex.core.rest.FailureResultConsts;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.NotSupportedException;

import org.apache.http.entity.ContentType;
import org.apache.shiro.web.filter.AccessControlFilter;
import org.jetbrains.annotations.NotNull;
import org.springframework.http.MediaType;
import org.springframework.util.StringUtils;

public class OpenFilter  extends AccessControlFilter {

    private AbstractOpenManager openManager;
    public OpenFilter(AbstractOpenManager openManager) {
        this.openManager = openManager;
    }

    @Override
    public void doFilterInternal(ServletRequest request, ServletResponse response, FilterChain chain)
            throws ServletException, IOException
    {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // Every later step, including both calls to resolvingParams that may read the body through
        // getInputStream, receives the BufferedServletRequestWrapper rather than the raw request.
        super.doFilterInternal(new BufferedServletRequestWrapper(httpRequest), response, chain);
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue)throws Exception {

        HttpServletRequest  httpServletRequest = (HttpServletRequest)request;
        // Any exception, checked or not, becomes false rather than being thrown, which makes
        // Shiro's AccessControlFilter call onAccessDenied next; the cause is not kept, so it is
        // recomputed there.
        try {
            Map<String, Object> params = resolvingParams(httpServletRequest);
            openManager.valid(httpServletRequest, params);
            // Set only after valid returns normally, so downstream code can tell that the request
            // passed this filter.
            httpServletRequest.setAttribute("Sallow.AccessMode","open");
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {

        if(request == null)
            throw new ServiceException(FailureResultConsts.INVALID_PARAMETER,"request is null");
        HttpServletRequest  httpServletRequest = (HttpServletRequest)request;

        int resultCode = 0;
        String message = null;
        String detail = null;
        // Parameters are parsed and validated a second time to find out why the first attempt
        // failed. Parameter errors always map to 10000, other framework exceptions keep their own
        // result code, and anything else, a parse error included, maps to 32000.
        try {
            Map<String, Object> params = resolvingParams(httpServletRequest);
            openManager.valid(httpServletRequest, params);

        }
        catch (IllegalParameterException ex)
        {
            resultCode = FailureResultConsts.INVALID_PARAMETER;
            message = ex.getMessage();
            detail = ex.toString();
        }
        catch (AbstractException ex)
        {
            resultCode = ex.getResultcode();
            message = ex.getMessage();
            detail = ex.toString();
        }
        catch (Exception ex)
        {
            resultCode = FailureResultConsts.INVALID_OPEN;
            message = "Handle Open Token failure.";
            detail = ex.toString();
        }
        // The JSON body below is encoded as UTF-8, matching this charset.
        response.setContentType(MediaType.APPLICATION_JSON_UTF8.toString());

        ServletOutputStream  servletOutputStream = response.getOutputStream();
        // message and detail are written as JSON strings, and detail is left out when null or
        // empty, e.g. {"resultcode":10000, "message":"..."}.
        String json = "{\"resultcode\":" + resultCode + ", " +
                "\"message\":" + JSON.toJSONString(message) +
                (Strings.isNullOrEmpty(detail) ? "" : ", \"detail\":" + JSON.toJSONString(detail))  +
                "}";
        servletOutputStream.write(json.getBytes(Charsets.UTF_8));
        // False tells Shiro to stop the chain, so the error JSON is the whole response.
        return false;
    }


    /**
     * Builds the parameter map that valid checks. A POST with a JSON content type is parsed from
     * the body, so its values keep their JSON types. A POST with any other or no content type, and
     * any GET, uses the string parameters, and every other method throws NotSupportedException.
     */
    public static Map<String, Object> resolvingParams(HttpServletRequest httpServletRequest) throws IOException, ServiceException {
        if(httpServletRequest == null)
            throw new ServiceException(FailureResultConsts.INVALID_PARAMETER,"httpServletRequest is null");
        String method = httpServletRequest.getMethod();
        String contentType = httpServletRequest.getContentType();
        Map<String, Object> map = null;
        switch (method) {
            case "POST":
                // The content type is lowercased before the substring check, so "Application/JSON;
                // charset=UTF-8" counts as JSON.
                if (!StringUtils.isEmpty(contentType) && contentType.toLowerCase()
                        .contains(ContentType.APPLICATION_JSON.getMimeType())) {
                    map = JSONObject.parseObject(httpServletRequest.getInputStream(), Map.class);
                    if(map == null)
                        throw new ServiceException(FailureResultConsts.INVALID_PARAMETER,"parseObject is null");
                    // Null or empty keys are dropped; for example, the body {"":1,"a":2} yields
                    // {a=2}.
                    Iterator<String> iterator = map.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (StringUtils.isEmpty(key)) {
                            iterator.remove();
                            map.remove(key);
                        }
                    }
                } else {
                    map = getStringObjectMap(httpServletRequest);
                }
                break;
            case "GET":
                map = getStringObjectMap(httpServletRequest);
                break;
            default:
                throw new NotSupportedException("Not Supported " + method + " Method.");
        }
        return map;
    }

    /**
     * Copies each parameter's value from getParameter, trimmed, and skips values that are empty
     * after trimming, so a=%20x%20&b=%20 gives {a=x}. For a repeated name only the first value is
     * kept. The result is a new map, never null, and may be empty.
     */
    @NotNull
    private static Map<String, Object> getStringObjectMap(HttpServletRequest httpServletRequest) {
        Map<String, Object> map = new HashMap<>();
        Enumeration<String> enumeration = httpServletRequest.getParameterNames();
        while (enumeration.hasMoreElements()) {
            String key = enumeration.nextElement();
            String value = httpServletRequest.getParameter(key).trim();
            if (StringUtils.hasLength(value)) {
                map.put(key, value);
            }
        }
        return map;
    }
}

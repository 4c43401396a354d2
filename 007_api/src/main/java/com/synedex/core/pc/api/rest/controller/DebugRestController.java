/*
 * Serves GET /debug/request_info, which returns a broad snapshot of the incoming servlet request
 * once a two-part guard passes. The snapshot covers locale, addresses, URL pieces, headers,
 * session, cookies, multipart parts, attributes, parameters, content metadata and servlet-context
 * details, all collected into one map. The private trace helper turns each multipart part into a
 * small map and records a failing element as its exception text. Any exception during collection
 * becomes a failure result instead of propagating. The class-level transactional rule rolls back
 * only when a RestException leaves a method.
 */
package com.synedex.core.pc.api.rest.controller;

import com.synedex.core.constant.AccessModeConsts;
import com.synedex.core.pc.api.rest.AbstractRestController;
import com.synedex.core.pc.api.rest.exception.RestException;
import com.synedex.core.pc.api.rest.result.RestFailureResult;
import com.synedex.core.pc.api.rest.result.RestSucceedResult;
import com.synedex.core.pc.api.util.HttpRequestUtils;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.rest.RestResult;
import com.synedex.core.util.function.Function;

import io.swagger.annotations.Api;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

import org.springframework.http.HttpStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/debug")
@Api("Debug")
@Transactional(rollbackFor = RestException.class)
public class DebugRestController extends AbstractRestController {

    /**
     * Applies stringify to each element in iteration order and returns one entry per element. An
     * element whose conversion throws contributes its e.toString() text instead, so one bad
     * element does not stop the rest.
     */
    private <T> List trace(Iterator<T> list, Function<T, Object> stringify) {
        List ret = new ArrayList();
        int i = 0;
        while (list.hasNext()) {
            T t = list.next();
            try {
                ret.add(stringify.apply(t));
            } catch (Exception e) {
                ret.add(e.toString());
            }
            i++;
        }
        return ret;
    }

    /**
     * The hour stamp comes from LocalDateTime.now() in the server's default zone. A t value is
     * accepted only until the clock rolls into the next hour, so a client on a different zone, or
     * one sending the previous hour, gets 401.
     */
    @RequestMapping(value = {
            "/request_info"
    }, method = {RequestMethod.GET})
    public RestResult requestInfo(@Context final HttpServletRequest request,
                                  @RequestParam(value = "t") String t) {
        // only a caller that the RPC filter let in, and that passes the current server hour
        // (yyyyMMddHH) as a simple guard
        if (!AccessModeConsts.RPC.equals(request.getAttribute(AccessModeConsts.SESSION_NAME))
                || !LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHH")).equals(t)) {
            // Both guard failures give the same result: code 401 and the message "UNAUTHORIZED",
            // so the caller cannot tell which check failed.
            RestFailureResult restFailureResult = new RestFailureResult();
            restFailureResult.setResultcode(HttpStatus.UNAUTHORIZED.value());
            restFailureResult.setMessage(HttpStatus.UNAUTHORIZED.name());
            return restFailureResult;
        }
        try {
            // A HashMap, so the keys of the returned snapshot have no fixed order.
            Map<String, Object> map = new HashMap<>();
            map.put("Locale", request.getLocale());
            map.put("Locales", request.getLocales());
            map.put("LocalName", request.getLocalName());
            map.put("LocalAddr", request.getLocalAddr());
            map.put("LocalPort", request.getLocalPort());
            map.put("RemoteHost", request.getRemoteHost());
            map.put("RemoteAddr", request.getRemoteAddr());
            map.put("RemotePort", request.getRemotePort());
            map.put("RemoteUser", request.getRemoteUser());
            map.put("RequestURL", request.getRequestURL());
            // Computed by HttpRequestUtils from the same request and stored next to the
            // container's own RequestURL.
            map.put("RealRequestURL", HttpRequestUtils.getRequestURL(request));
            map.put("RequestURI", request.getRequestURI());
            map.put("ServletPath", request.getServletPath());
            map.put("Protocol", request.getProtocol());
            map.put("Scheme", request.getScheme());
            map.put("ServerName", request.getServerName());
            map.put("ServerPort", request.getServerPort());
            map.put("ContextPath", request.getContextPath());
            map.put("Method", request.getMethod());
            map.put("QueryString", request.getQueryString());
            // getSession() with no argument creates a session when the request has none, so
            // calling this endpoint can start one.
            map.put("Session", request.getSession());
            map.put("Cookies", request.getCookies());
            map.put("AuthType", request.getAuthType());

            {
                // getHeader returns only the first value of a repeated header, so later values of
                // the same name are not shown.
                Map<String, String> headers = new HashMap<>();
                Enumeration<String> enumeration = request.getHeaderNames();
                while (enumeration.hasMoreElements()) {
                    String h = enumeration.nextElement();
                    headers.put(h, request.getHeader(h));
                }
                map.put("Headers", headers);
            }

            map.put("HttpServletMapping", request.getHttpServletMapping());

            // getParts throws when the request is not multipart. This inner catch stores the
            // exception text under "Parts", so the rest of the snapshot is still built rather than
            // falling through to the outer failure result.
            try {
                // Only part metadata is read; part bodies are never consumed.
                map.put("Parts", trace(request.getParts().iterator(), (part) -> {
                    Map<String, Object> partInfo = new HashMap<>();
                    partInfo.put("ContentType", part.getContentType());
                    partInfo.put("Name", part.getName());
                    partInfo.put("Size", part.getSize());
                    partInfo.put("SubmittedFileName", part.getSubmittedFileName());
                    partInfo.put("HeaderNames", part.getHeaderNames());
                    return partInfo;
                }));
            } catch (Exception ex) {
                map.put("Parts", ex.toString());
            }

            map.put("PathInfo", request.getPathInfo());
            map.put("PathTranslated", request.getPathTranslated());
            map.put("RequestedSessionId", request.getRequestedSessionId());
            map.put("TrailerFields", request.getTrailerFields());
            map.put("UserPrincipal", request.getUserPrincipal());

            {
                // Values are stored as toString text. This includes the access-mode attribute that
                // the guard checked.
                Map<String, String> attributes = new HashMap<>();
                Enumeration<String> enumeration = request.getAttributeNames();
                while (enumeration.hasMoreElements()) {
                    String h = enumeration.nextElement();
                    attributes.put(h, request.getAttribute(h).toString());
                }
                map.put("Attributes", attributes);
            }

            map.put("ParameterMap", request.getParameterMap());
            map.put("ParameterNames", request.getParameterNames());
            map.put("CharacterEncoding", request.getCharacterEncoding());
            map.put("ContentLength", request.getContentLength());
            map.put("ContentLengthLong", request.getContentLengthLong());
            map.put("ContentType", request.getContentType());
            map.put("DispatcherType", request.getDispatcherType());

            {
                // Servlet-context details go into their own nested map under "ServletContext", so
                // their keys cannot clash with request keys such as ContextPath.
                Map<String, Object> mapServletContext = new HashMap<>();
                mapServletContext.put("VirtualServerName", request.getServletContext().getVirtualServerName());
                mapServletContext.put("AttributeNames", request.getServletContext().getAttributeNames());
                mapServletContext.put("ContextPath", request.getServletContext().getContextPath());
                mapServletContext.put("EffectiveMajorVersion", request.getServletContext().getEffectiveMajorVersion());
                mapServletContext.put("EffectiveMinorVersion", request.getServletContext().getEffectiveMinorVersion());
                mapServletContext.put("InitParameterNames", request.getServletContext().getInitParameterNames());
                mapServletContext.put("MajorVersion", request.getServletContext().getMajorVersion());
                mapServletContext.put("MinorVersion", request.getServletContext().getMinorVersion());
                mapServletContext.put("RequestCharacterEncoding", request.getServletContext().getRequestCharacterEncoding());
                mapServletContext.put("ResponseCharacterEncoding", request.getServletContext().getResponseCharacterEncoding());
                mapServletContext.put("ServerInfo", request.getServletContext().getServerInfo());
                mapServletContext.put("ServletContextName", request.getServletContext().getServletContextName());
                mapServletContext.put("SessionTimeout", request.getServletContext().getSessionTimeout());

                map.put("ServletContext", mapServletContext);
            }

            return new RestSucceedResult(map);
        } catch (Exception e) {
            RestFailureResult restFailureResult = new RestFailureResult();
            restFailureResult.setResultcode(FailureResultConsts.UNKNOWN_ERROR);
            restFailureResult.setMessage(e.getLocalizedMessage());
            restFailureResult.setDetail(e.toString());
            return restFailureResult;
        }
    }

}

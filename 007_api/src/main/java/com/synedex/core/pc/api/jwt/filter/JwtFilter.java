/*
 * Admits a request only when its authorization header passes JwtManager.valid, and otherwise
 * writes a JSON failure body. isAccessAllowed returns true only on success and tags the request
 * with an access-mode attribute. When it returns false, onAccessDenied validates the same header
 * again to learn why it failed, maps the exception type to a result code and message, and returns
 * false to stop the chain.
 */
package com.synedex.core.pc.api.jwt.filter;

import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.synedex.core.exception.AbstractException;
import com.synedex.core.pc.api.jwt.exception.IllegalIssuerJwtException;
import com.synedex.core.pc.api.jwt.exception.IllegalProductJwtException;
import com.synedex.core.pc.api.jwt.manager.JwtManager;
import com.synedex.core.rest.FailureResultConsts;

import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.JwtException;

import java.text.SimpleDateFormat;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.web.filter.AccessControlFilter;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;

/**
 * JWT的Filter认证过滤器
 */
public class JwtFilter extends AccessControlFilter {
	/** JwtManager实例 */
	private JwtManager jwtManager;

	/**
	 * 构造器
	 * 
	 * @param jwtManager
	 *            JwtManager实例
	 */
	public JwtFilter(JwtManager jwtManager) {
		this.jwtManager = jwtManager;
	}

	@Override
	protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) throws Exception {
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		String authorization = httpServletRequest.getHeader(JwtManager.HEADER);
		if (Strings.isNullOrEmpty(authorization)) {
			return false;
		}

		try {
			// Every exception is turned into false here; onAccessDenied repeats the validation to
			// classify the failure.
			jwtManager.valid(authorization);
			httpServletRequest.setAttribute("Sallow.AccessMode", "jwt");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		String authorization = httpServletRequest.getHeader(JwtManager.HEADER);

		int resultCode = 0;
		String message = null;
		String detail = null;

		if (Strings.isNullOrEmpty(authorization)) {
			resultCode = HttpStatus.UNAUTHORIZED.value();
			message = "The authorization is null.";
		} else {
			try {
				jwtManager.valid(authorization);
			} catch (ExpiredJwtException e) {
				resultCode = FailureResultConsts.INVALID_JWT_EXPIRED;
				message = "JWT expired at " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(e.getClaims().getExpiration()) + "!";
			} catch (IllegalIssuerJwtException e) {
				resultCode = FailureResultConsts.INVALID_JWT_ISSUER;
				message = e.getMessage();
			} catch (IllegalProductJwtException e) {
				resultCode = FailureResultConsts.INVALID_JWT_PRODUCT;
				message = e.getMessage();
			} catch (JwtException e) {
				resultCode = FailureResultConsts.INVALID_JWT_TOKEN;
				message = "Invalid JWT Token.";
				detail = e.toString();
			} catch (AbstractException e) {
				// Non-JWT failures that carry their own code, such as IllegalHeaderParamException
				// from validHeaderParam, pass that code, message and detail through unchanged.
				resultCode = e.getResultcode();
				detail = e.getDetail();
				message = e.getMessage();
			} catch (Exception e) {
				resultCode = FailureResultConsts.INVALID_JWT_TOKEN;
				message = "Handle JWT Token failure.";
				detail = e.toString();
			}
		}

		response.setContentType(MediaType.APPLICATION_JSON_UTF8.toString());

		ServletOutputStream servletOutputStream = response.getOutputStream();
		// The detail field is added only when detail is non-empty, so the expired, issuer and
		// product cases produce just resultcode and message.
		String json = "{\"resultcode\":" + resultCode + ", \"message\":\"" + escapeJson(message) + "\"" + (Strings.isNullOrEmpty(detail) ? "" : ", \"detail\":\"" + escapeJson(detail) + "\"") + "}";
		servletOutputStream.write(json.getBytes(Charsets.UTF_8));
		// Returning false stops the filter chain, so the response holds only this JSON body.
		return false;
	}

	/**
	 * 转义JSON字符串值中的特殊字符（{@code null}原样返回）
	 * 
	 * @param value
	 *            字符串值
	 * @return 转义后的字符串
	 */
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so that the backslashes added for quotes and line breaks
		// are not doubled again; for example, a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
	}
}

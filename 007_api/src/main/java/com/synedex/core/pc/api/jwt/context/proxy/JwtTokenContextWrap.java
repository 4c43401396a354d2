package com.synedex.core.pc.api.jwt.context.proxy;

import com.synedex.core.pc.api.context.proxy.AbstractTokenContextWrap;
import com.synedex.core.pc.api.jwt.context.JwtTokenContext;

import java.util.Date;
import java.util.Objects;

/**
 * 上下文Token的包装器．
 * 
 * @param <T>
 *            {@link JwtTokenContext}的具体类型．
 */
public class JwtTokenContextWrap<T extends JwtTokenContext> extends AbstractTokenContextWrap<T>{
	/** 访问Token字符串 */
	private String authorization;

	/**
	 * 访问Token字符串
	 * 
	 * @return 访问Token字符串
	 */
	public String authorization() {
		return authorization;
	}

	/**
	 * 设置访问Token字符串.
	 * 
	 * @param authorization
	 *            访问Token字符串
	 */
	public void authorization(String authorization) {
		// Stores the access token string as given, with no check; it is not parsed or validated
		// here.
		this.authorization = authorization;
	}

	/**
	 * 获取JWT的签发时间
	 * 
	 * @return JWT的签发时间
	 * @see JwtTokenContext#getIssuedAt()
	 */
	public Date getIssuedAt() {
		// Returns null when no context is set. Otherwise it reads the issued-at time from the
		// wrapped JwtTokenContext, so a wrapper with no context gives null instead of failing.
		if (Objects.nonNull(tokenContext)) {
			return ((JwtTokenContext) tokenContext).getIssuedAt();
		}
		return null;
	}

	/**
	 * 获取JWT的过期时间.
	 * 
	 * @return JWT的过期时间
	 * @see JwtTokenContext#getExpiration()
	 */
	public Date getExpiration() {
		if (Objects.nonNull(tokenContext)) {
			return ((JwtTokenContext) tokenContext).getExpiration();
		}
		return null;
	}
}

/*
 * Builds CGLIB subclasses of a JWT context wrapper that hold the raw authorization string and
 * parse it only when a getter is first called. The interceptor shares state with the proxy through
 * its tokenContext and authorization fields. Parsing is left to the JwtManager passed in.
 */
package com.synedex.core.pc.api.jwt.context;

import com.synedex.core.pc.api.jwt.context.proxy.JwtTokenContextWrap;
import com.synedex.core.pc.api.jwt.manager.JwtManager;

import java.lang.reflect.Method;
import java.util.Objects;

import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;

/**
 * Creates jwt token context proxies that parse the authorization lazily
 *
 */
public class JwtTokenContextEnhancer {

	/**
	 * @param authorization
	 *            the authorization, parsed on the first getter call
	 * @return
	 */
	public static Object create(JwtManager jwtManager, Class<? extends JwtTokenContextWrap> cls, String authorization) {
		Enhancer e = new Enhancer();
		// 设置代理类
		e.setSuperclass(cls);
		// 添加方法拦截器
		e.setCallback(new TokenContextMethodInterceptor(jwtManager));
		JwtTokenContextWrap jwtTokenContextWrap= (JwtTokenContextWrap) e.create();
		// The authorization is stored on the proxy; this method is not named "get", so it does not
		// trigger parsing.
		jwtTokenContextWrap.authorization(authorization);
		return jwtTokenContextWrap;
	}

	private static class TokenContextMethodInterceptor implements MethodInterceptor {
		
		JwtManager jwtManager;
		
		public TokenContextMethodInterceptor(JwtManager jwtManager) {
			this.jwtManager=jwtManager;
		}

		public Object intercept(Object obj, Method method, Object[] args, MethodProxy methodProxy) throws Throwable {
			// Only methods whose names start with "get" load the context; tokenContext() and
			// authorization() go straight to the superclass, so calling them inside this block
			// does not recurse.
			if (method.getName().startsWith("get")) {
				JwtTokenContextWrap tokenContextWrap = (JwtTokenContextWrap) obj;
				// The parse runs once per proxy, but it runs again on each getter call if the
				// parser returned null.
				if (Objects.isNull(tokenContextWrap.tokenContext())) {
					String authorization = tokenContextWrap.authorization();
					tokenContextWrap.tokenContext(jwtManager.parser(authorization));
				}
			}
			return methodProxy.invokeSuper(obj, args);
		}
	}
}

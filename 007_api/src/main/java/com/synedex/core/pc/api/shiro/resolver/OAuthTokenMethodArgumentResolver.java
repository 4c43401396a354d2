/*
 * Lets Spring MVC controller methods receive the caller's token context as a parameter.
 * supportsParameter accepts only parameters marked with OAuthContext whose type is an
 * AbstractTokenContext or AbstractTokenContextWrap subtype. resolveArgument then returns the
 * context held by CurrentTokenContextManager for the first kind, or an object that
 * CurrentTokenContextEnhancer creates for the declared wrap type. The resolver keeps no state of
 * its own.
 */
package com.synedex.core.pc.api.shiro.resolver;

import com.synedex.core.pc.api.context.AbstractTokenContext;
import com.synedex.core.pc.api.context.CurrentTokenContextEnhancer;
import com.synedex.core.pc.api.context.proxy.AbstractTokenContextWrap;
import com.synedex.core.pc.api.shiro.annotation.OAuthContext;
import com.synedex.core.pc.api.shiro.manager.CurrentTokenContextManager;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
  * @ClassName  OAuthTokenMethodArgumentResolver
  * @Description  鉴权解析
 */
public class OAuthTokenMethodArgumentResolver implements HandlerMethodArgumentResolver{
	
	@Override
	public boolean supportsParameter(MethodParameter methodParameter) {
		boolean abstractTokenContext = AbstractTokenContext.class.isAssignableFrom(methodParameter.getParameterType());
		boolean abstractTokenContextWrap = AbstractTokenContextWrap.class.isAssignableFrom(methodParameter.getParameterType());
		boolean annotated = methodParameter.hasParameterAnnotation(OAuthContext.class);
		// Both the type test and the annotation are required, so an AbstractTokenContext parameter
		// without OAuthContext is left to other resolvers.
		if((abstractTokenContext || abstractTokenContextWrap) && annotated ) {
			return true;
		};
		return false;
	}

	@Override
	public Object resolveArgument(MethodParameter methodParameter,
			ModelAndViewContainer modelAndViewContainer,
			NativeWebRequest nativeWebRequest, WebDataBinderFactory webDataBinderFactory) {
		
		boolean abstractTokenContext = AbstractTokenContext.class.isAssignableFrom(methodParameter.getParameterType());
		boolean abstractTokenContextWrap = AbstractTokenContextWrap.class.isAssignableFrom(methodParameter.getParameterType());
		
		// The context check runs first, so a type assignable to both bases gets the manager's
		// context.
		if(abstractTokenContext) {
			return CurrentTokenContextManager.getCurrentTokenContext();
		}else if(abstractTokenContextWrap) {
			return CurrentTokenContextEnhancer.create(methodParameter.getParameterType());
		}
		
		return null;
	}

}

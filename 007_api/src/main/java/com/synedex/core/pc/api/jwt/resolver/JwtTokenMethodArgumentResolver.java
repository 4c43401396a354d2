/*
 * Supplies Spring MVC controller parameters that are annotated with @JwtContext and typed as
 * JwtTokenContext, JwtTokenContextWrap or a subtype, building them from the request's
 * authorization header. supportsParameter decides which parameters reach this resolver.
 * resolveArgument repeats the type test to choose between parsing the header with the JwtManager
 * and building a wrapper through JwtTokenContextEnhancer. A JwtException turns into a null
 * argument instead of a failed request.
 */
package com.synedex.core.pc.api.jwt.resolver;

import com.synedex.core.pc.api.jwt.annotation.JwtContext;
import com.synedex.core.pc.api.jwt.context.JwtTokenContext;
import com.synedex.core.pc.api.jwt.context.JwtTokenContextEnhancer;
import com.synedex.core.pc.api.jwt.context.proxy.JwtTokenContextWrap;
import com.synedex.core.pc.api.jwt.manager.JwtManager;

import io.jsonwebtoken.JwtException;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 参数解析
 */
public class JwtTokenMethodArgumentResolver implements HandlerMethodArgumentResolver {

    private JwtManager jwtManager;

    public JwtTokenMethodArgumentResolver(JwtManager jwtManager) {
        this.jwtManager = jwtManager;
    }

    @Override
    public boolean supportsParameter(MethodParameter methodParameter) {
        //判断是否是JwtTokenContext的子类 或者 JwtTokenContextWrap的子类
        boolean extendsJwtTokenContext = JwtTokenContext.class.isAssignableFrom(methodParameter.getParameterType());
        boolean extendsJwtTokenContextWrap = JwtTokenContextWrap.class.isAssignableFrom(methodParameter.getParameterType());
        boolean hasJwtContextAnnotation = methodParameter.hasParameterAnnotation(JwtContext.class);
        // Both the type and the annotation are required, so an unannotated JwtTokenContext
        // parameter is left to other resolvers.
        boolean supports = (extendsJwtTokenContext || extendsJwtTokenContextWrap) && hasJwtContextAnnotation;
        if (supports) {
            return true;
        }
        return false;
    }

    @Override
    public Object resolveArgument(MethodParameter methodParameter, ModelAndViewContainer modelAndViewContainer, NativeWebRequest nativeWebRequest, WebDataBinderFactory webDataBinderFactory) throws Exception {
        //解析参数
        try {
            // The header value is passed on exactly as read, including when the request has no
            // such header.
            String authorization = nativeWebRequest.getHeader("authorization");
            // 1. 判断是否是JwtTokenContext的子类, JwtTokenContext.class 或者 JwtTokenContextWrap.class
            boolean extendsJwtTokenContext = JwtTokenContext.class.isAssignableFrom(methodParameter.getParameterType());
            boolean extendsJwtTokenContextWrap = JwtTokenContextWrap.class.isAssignableFrom(methodParameter.getParameterType());
            // The plain context is tested first, so a type assignable to both families is parsed
            // directly and never wrapped.
            if (extendsJwtTokenContext) {
                //返回JwtTokenContext.class实例
                return jwtManager.parser(authorization);
            }
            if (extendsJwtTokenContextWrap) {
                //返回JwtTokenContextWrap实例
                return JwtTokenContextEnhancer.create(jwtManager, methodParameter.getParameterType().asSubclass(JwtTokenContextWrap.class), authorization);
            }
        } catch (JwtException e) {
            //令牌无效时返回null
        }
        // Reached when the token is rejected with a JwtException, or when neither type matches,
        // which supportsParameter already excludes.
        return null;
    }
}

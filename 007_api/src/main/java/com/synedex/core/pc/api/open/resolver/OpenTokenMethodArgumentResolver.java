/*
 * Lets controller methods receive an OpenTokenContext. Parameters annotated with OpenContext whose
 * type is OpenTokenContext or a subclass of it are filled by taking the request parameters from
 * OpenFilter.resolvingParams and running them through AbstractOpenManager.parser. Only field
 * presence is checked on this path; no timestamp or signature check is done here.
 */
package com.synedex.core.pc.api.open.resolver;

import com.synedex.core.pc.api.open.annotation.OpenContext;
import com.synedex.core.pc.api.open.context.OpenTokenContext;
import com.synedex.core.pc.api.open.filter.OpenFilter;
import com.synedex.core.pc.api.open.manager.AbstractOpenManager;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * @ClassName OpenTokenMethodArgumentResolver
 * @Description 处理controller接口入参
 */
public class OpenTokenMethodArgumentResolver implements HandlerMethodArgumentResolver {
    @Override
    public boolean supportsParameter(MethodParameter methodParameter) {
        // Both conditions are required: the parameter's type must be assignable to
        // OpenTokenContext, and the parameter must carry the OpenContext annotation.
        boolean extendsOpenTokenContext = OpenTokenContext.class.isAssignableFrom(methodParameter.getParameterType());
        boolean hasOpenContextAnnotation = methodParameter.hasParameterAnnotation(OpenContext.class);
        boolean supports = extendsOpenTokenContext && hasOpenContextAnnotation;
        if (supports) {
            return true;
        }
        return false;
    }

    @Override
    public Object resolveArgument(MethodParameter methodParameter, ModelAndViewContainer modelAndViewContainer, NativeWebRequest nativeWebRequest, WebDataBinderFactory webDataBinderFactory) throws Exception {
        // 通过nativeWebRequest获取HttpServletRequest
        HttpServletRequest httpServletRequest = (HttpServletRequest) nativeWebRequest.getNativeRequest();

        // 通过过滤器中的参数获取方法解析参数
        Map<String, Object> params = OpenFilter.resolvingParams(httpServletRequest);

        // 返回一个 OpenTokenContext 对象
        boolean extendsOpenTokenContext = OpenTokenContext.class.isAssignableFrom(methodParameter.getParameterType());
        // supportsParameter already required this type, so the null branch is reached only if
        // resolveArgument is called without that check.
        if (extendsOpenTokenContext) {
            // parser throws IllegalParameterException when appid, time_stamp, nonce_str or sign is
            // missing, so the controller method is not invoked.
            return AbstractOpenManager.parser(httpServletRequest, params);
        } else {
            return null;
        }
    }
}

/*
 * Creates CGLIB subclass instances whose getters fill in the current token context on demand.
 * create sets the given class as superclass with a single interceptor; before any method whose
 * name starts with "get", it injects CurrentTokenContextManager's current context when
 * tokenContext() is null, then runs the original method.
 */
package com.synedex.core.pc.api.context;

import com.synedex.core.pc.api.context.proxy.AbstractTokenContextWrap;
import com.synedex.core.pc.api.shiro.manager.CurrentTokenContextManager;

import java.lang.reflect.Method;
import java.util.Objects;

import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;

/**
 * 基于CGLIB创建令牌上下文的增强对象
 */
public class CurrentTokenContextEnhancer {

    //被拦截方法的名称前缀
    public static final String GET = "get";

    /**
     * @param cls Class<?> 现要增强的目标类
     * @return Object 增强后的目标对象
     * @description 创建增强后的对象,能够在该系列以get开头方法执行之前拦截
     * 并注入当前的TokenContext对象, 前提是该对象为null
     */
    public static Object create(Class<?> cls) {
        Enhancer enhancer = new Enhancer();

        enhancer.setSuperclass(cls);
        enhancer.setCallback(new TokenContextMethodInterceptor());

        // Uses the superclass's no-argument constructor.
        return enhancer.create();
    }

    /**
     * @description 拦截前置, 执行{@linkplain AbstractTokenContextWrap#tokenContext()}为null时,
     * 注入当前的TokenContext
     */
    private static class TokenContextMethodInterceptor implements MethodInterceptor {
        @Override
        public Object intercept(Object obj, Method method, Object[] args, MethodProxy methodProxy) throws Throwable {
            //注入TokenContext
            if (method.getName().startsWith(GET)) {
                // A class not extending AbstractTokenContextWrap fails here with
                // ClassCastException on its first get call.
                AbstractTokenContextWrap tokenContextWrap = (AbstractTokenContextWrap) obj;
                // Filled only once; later getters keep the captured context.
                if (Objects.isNull(tokenContextWrap.tokenContext())) {
                    tokenContextWrap.tokenContext(CurrentTokenContextManager.getCurrentTokenContext());
                }
            }

            // invokeSuper calls the superclass code directly, avoiding re-entry into this
            // interceptor.
            return methodProxy.invokeSuper(obj, args);
        }
    }
}

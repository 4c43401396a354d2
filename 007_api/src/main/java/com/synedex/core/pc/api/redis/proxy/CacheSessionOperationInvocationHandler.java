/*
 * Handles calls on cache interface proxies by forwarding them reflectively to one
 * SessionOperations target; the target does the Redis work, and this class only decides whether
 * before runs first.
 */
package com.synedex.core.pc.api.redis.proxy;

import com.synedex.core.pc.api.redis.CacheScannerConfigurer;
import com.synedex.core.pc.api.redis.operation.SessionOperations;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.context.ApplicationContext;

/**
 * 缓存接口调用：default方法按接口实现执行，其余方法先before(subject)再调用缓存操作
 */
public class CacheSessionOperationInvocationHandler implements InvocationHandler {

    protected ApplicationContext applicationContext;

    protected CacheScannerConfigurer cacheScannerConfigurer;

    protected SessionOperations target;

    public CacheSessionOperationInvocationHandler(ApplicationContext applicationContext, CacheScannerConfigurer cacheScannerConfigurer, SessionOperations target) {
        this.applicationContext = applicationContext;
        this.cacheScannerConfigurer = cacheScannerConfigurer;
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.isDefault()) {
            // Runs the interface's own default body on the proxy, so any calls it makes come back
            // through invoke.
            return InvocationHandler.invokeDefault(proxy, method, args);
        }
        // Object methods are excluded; a String first argument is taken as the subject, and a null
        // one still reaches before as null.
        if (method.getDeclaringClass() != Object.class && method.getParameterCount() > 0 && method.getParameterTypes()[0] == String.class) {
            target.before((String) args[0]);
        }
        return invokeTarget(target, method, args);
    }

    static Object invokeTarget(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the target's own exception instead of
            // InvocationTargetException.
            throw e.getCause();
        }
    }
}

/*
 * Creates JDK dynamic proxies for scanned cache and setting interfaces. The factory builds the
 * InvocationHandler for the interface, and Proxy implements exactly that one interface with it, so
 * every call on the returned object goes through that handler.
 */
package com.synedex.core.pc.api.redis.proxy;

import com.synedex.core.pc.api.redis.CacheScannerConfigurer;
import com.synedex.core.pc.api.redis.SessionOperationsFactory;
import com.synedex.core.pc.api.redis.SettingScannerConfigurer;
import com.synedex.core.pc.api.redis.enums.RedisRefreshEnum;
import com.synedex.core.pc.api.redis.exception.NoSupportClassException;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import org.springframework.context.ApplicationContext;

/**
 * 缓存与配置接口的JDK动态代理
 */
public class ProxyManager {

    /**
     * Prefix, refresh rule, timeout and unit are handed to the factory for the handler's cache
     * operations; a NoSupportClassException from the factory propagates to the caller.
     */
    public static Object newCacheProxyInstance(ApplicationContext applicationContext,
                                               CacheScannerConfigurer cacheScannerConfigurer,
                                               String prefix,
                                               RedisRefreshEnum redisRefresh,
                                               long timeout,
                                               TimeUnit unit,
                                               SessionOperationsFactory sessionOperationsFactory,
                                               Class<?> targetInterface) throws NoSupportClassException {
        // The interface's own class loader is used so the proxy class can see the interface;
        // callers cast the returned Object to targetInterface.
        return Proxy.newProxyInstance(targetInterface.getClassLoader(), new Class<?>[]{targetInterface},
                sessionOperationsFactory.createCache(applicationContext, cacheScannerConfigurer, prefix, redisRefresh, timeout, unit, targetInterface));
    }

    /**
     * Settings get only a prefix, with no refresh rule or timeout.
     */
    public static Object newSettingProxyInstance(ApplicationContext applicationContext,
                                                 SettingScannerConfigurer settingScannerConfigurer,
                                                 String prefix,
                                                 SessionOperationsFactory sessionOperationsFactory,
                                                 Class<?> targetInterface) throws NoSupportClassException {
        return Proxy.newProxyInstance(targetInterface.getClassLoader(), new Class<?>[]{targetInterface},
                sessionOperationsFactory.createSetting(applicationContext, settingScannerConfigurer, prefix, targetInterface));
    }
}

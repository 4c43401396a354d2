/*
 * Chooses the Redis operations implementation for a proxied interface and wraps it in an
 * InvocationHandler. createCache tests the interface against five cache operation types in a fixed
 * order (hash, list, set, value, zset) and the first match wins. createSetting accepts only
 * setting operations. Each handler receives the application context, the configurer that asked for
 * it, and a new default operations object that carries the key prefix. When nothing matches, both
 * methods throw NoSupportClassException.
 */
package com.synedex.core.pc.api.redis;

import com.synedex.core.pc.api.redis.enums.RedisRefreshEnum;
import com.synedex.core.pc.api.redis.exception.NoSupportClassException;
import com.synedex.core.pc.api.redis.operation.CacheHashSessionOperations;
import com.synedex.core.pc.api.redis.operation.CacheListSessionOperations;
import com.synedex.core.pc.api.redis.operation.CacheSetSessionOperations;
import com.synedex.core.pc.api.redis.operation.CacheValueSessionOperations;
import com.synedex.core.pc.api.redis.operation.CacheZSetSessionOperations;
import com.synedex.core.pc.api.redis.operation.DefaultCacheHashSessionOperations;
import com.synedex.core.pc.api.redis.operation.DefaultCacheListSessionOperations;
import com.synedex.core.pc.api.redis.operation.DefaultCacheSetSessionOperations;
import com.synedex.core.pc.api.redis.operation.DefaultCacheValueSessionOperations;
import com.synedex.core.pc.api.redis.operation.DefaultCacheZSetSessionOperations;
import com.synedex.core.pc.api.redis.operation.DefaultSettingSessionOperationsCache;
import com.synedex.core.pc.api.redis.operation.SettingSessionOperations;
import com.synedex.core.pc.api.redis.proxy.CacheSessionOperationInvocationHandler;
import com.synedex.core.pc.api.redis.proxy.SettingSessionOperationInvocationHandler;
import com.synedex.core.pc.data.AbstractObject;

import java.lang.reflect.InvocationHandler;
import java.util.concurrent.TimeUnit;

import org.springframework.context.ApplicationContext;

/**
 * 缓存操作工厂
 */
public class SessionOperationsFactory extends AbstractObject {

    /**
     * 创建缓存接口动态代理
     *
     * @param applicationContext     容器
     * @param cacheScannerConfigurer 缓存配置
     * @param prefix                 前缀
     * @param redisRefresh           刷新方式
     * @param timeout                超时时间
     * @param unit                   单位
     * @param targetInterface        接口定义
     * @return 调用回调
     * @throws NoSupportClassException 不支持类型
     */
    public InvocationHandler createCache(
            ApplicationContext applicationContext,
            CacheScannerConfigurer cacheScannerConfigurer,
            String prefix,
            RedisRefreshEnum redisRefresh,
            long timeout,
            TimeUnit unit,
            Class<?> targetInterface) throws NoSupportClassException {

        // isAssignableFrom is true when targetInterface is or extends the operations type. Because
        // the checks run in order, an interface extending both the hash and list operations gets
        // the hash implementation.
        if (CacheHashSessionOperations.class.isAssignableFrom(targetInterface)) {
            // Cache operations get the prefix together with the refresh mode, timeout and time
            // unit from the @Cache annotation. The handler keeps the configurer and the operations
            // object it is given.
            return new CacheSessionOperationInvocationHandler(
                    applicationContext,
                    cacheScannerConfigurer,
                    new DefaultCacheHashSessionOperations<>(
                            applicationContext,
                            prefix,
                            redisRefresh,
                            timeout,
                            unit));
        }
        // Reached only when the interface is not a hash operations type.
        if (CacheListSessionOperations.class.isAssignableFrom(targetInterface)) {
            return new CacheSessionOperationInvocationHandler(
                    applicationContext,
                    cacheScannerConfigurer,
                    new DefaultCacheListSessionOperations<>(
                            applicationContext,
                            prefix,
                            redisRefresh,
                            timeout,
                            unit));
        }
        // Reached only when the interface is neither hash nor list operations.
        if (CacheSetSessionOperations.class.isAssignableFrom(targetInterface)) {
            return new CacheSessionOperationInvocationHandler(
                    applicationContext,
                    cacheScannerConfigurer,
                    new DefaultCacheSetSessionOperations(
                            applicationContext,
                            prefix,
                            redisRefresh,
                            timeout,
                            unit));
        }
        // Reached only when none of the hash, list or set checks matched.
        if (CacheValueSessionOperations.class.isAssignableFrom(targetInterface)) {
            return new CacheSessionOperationInvocationHandler(
                    applicationContext,
                    cacheScannerConfigurer,
                    new DefaultCacheValueSessionOperations(
                            applicationContext,
                            prefix,
                            redisRefresh,
                            timeout,
                            unit));
        }
        // Last type tried. An interface that matches nothing falls through to the exception below.
        if (CacheZSetSessionOperations.class.isAssignableFrom(targetInterface)) {
            return new CacheSessionOperationInvocationHandler(
                    applicationContext,
                    cacheScannerConfigurer,
                    new DefaultCacheZSetSessionOperations(
                            applicationContext,
                            prefix,
                            redisRefresh,
                            timeout,
                            unit));
        }
        // The message carries the interface's package and fully qualified name.
        // CacheScannerConfigurer does not call this factory directly; ProxyManager receives it.
        throw new NoSupportClassException(targetInterface.getPackage().getName(), targetInterface.getName(), "No Support");
    }


    /**
     * 创建设置接口动态代理
     *
     * @param applicationContext       容器
     * @param settingScannerConfigurer 设置配置
     * @param prefix                   前缀
     * @param targetInterface          接口定义
     * @return 调用回调
     * @throws NoSupportClassException 不支持类型
     */
    public InvocationHandler createSetting(
            ApplicationContext applicationContext,
            SettingScannerConfigurer settingScannerConfigurer,
            String prefix,
            Class<?> targetInterface) throws NoSupportClassException {

        // Setting operations get only the prefix. No refresh mode or timeout is passed, unlike the
        // cache types.
        if (SettingSessionOperations.class.isAssignableFrom(targetInterface)) {
            return new SettingSessionOperationInvocationHandler(
                    applicationContext,
                    settingScannerConfigurer,
                    new DefaultSettingSessionOperationsCache<>(
                            applicationContext,
                            prefix));
        }
        // Thrown for any interface that does not extend SettingSessionOperations.
        throw new NoSupportClassException(targetInterface.getPackage().getName(), targetInterface.getName(), "No Support");
    }
}

/*
 * Holds a named proxy object together with its interface and the @Cache annotation found on that
 * interface, which is read once during construction and kept for later lookups.
 */
package com.synedex.core.pc.api.redis.data;

import com.synedex.core.pc.api.redis.annotation.Cache;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Objects;

/**
 * 缓存类描述数据类
 *
 * @see CacheClassInfo
 */
public class CacheClassInfo {
    private String name;
    private Class<?> interfaceCls;
    private Object proxyObject;
    private Cache cache;

    /**
     * 构造函数
     *
     * @param name        对象名称
     * @param interfaceCls 对象接口类
     * @param proxyObject 对象代理
     */
    public CacheClassInfo(String name, Class<?> interfaceCls, Object proxyObject) {
        this.name = name;
        this.interfaceCls = interfaceCls;
        this.proxyObject = proxyObject;
        loadAnnotation();
    }

    /**
     * 读取注解
     */
    protected void loadAnnotation() {
        // getDeclaredAnnotation ignores inherited annotations, so only a @Cache placed directly on
        // interfaceCls counts; in every other case getCache returns null.
        Cache cache = interfaceCls.getDeclaredAnnotation(Cache.class);
        if (Objects.nonNull(cache)) {
            this.cache = cache;
        } else {
            this.cache = null;
        }
    }

    /**
     * 获取对象调用处理器
     *
     * @return 对象调用处理器
     */
    public InvocationHandler getInvocationHandler() {
        // Proxy.getInvocationHandler throws IllegalArgumentException when proxyObject is not a JDK
        // dynamic proxy instance.
        return Proxy.getInvocationHandler(proxyObject);
    }

    /**
     * 获取对象名称
     *
     * @return 对象名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取对象接口类
     *
     * @return 对象接口类
     */
    public Class<?> getInterfaceCls() {
        return interfaceCls;
    }

    /**
     * 获取对象代理
     *
     * @return 对象代理
     */
    public Object getProxyObject() {
        return proxyObject;
    }

    /**
     * 获取缓存注解
     *
     * @return 缓存注解
     */
    public Cache getCache() {
        return cache;
    }
}

/*
 * Registers one container bean for each scanned interface annotated with @Cache, using a proxy
 * built by ProxyManager as the bean. It reads the package list from swallow.redis.cache-packages
 * and passes each interface's @Cache scope and prefix to getPrefix. It also passes the
 * annotation's refresh, timeout and unit values to ProxyManager. Every declared method of the
 * interface must be a default method. Each registered bean's name, interface and proxy are
 * appended to cacheClassInfos. Any validation, proxy or registration error is rethrown as
 * BeanDefinitionValidationException, which stops context startup.
 */
package com.synedex.core.pc.api.redis;

import com.synedex.core.pc.api.redis.annotation.Cache;
import com.synedex.core.pc.api.redis.data.CacheClassInfo;
import com.synedex.core.pc.api.redis.exception.NoSupportMethodException;
import com.synedex.core.pc.api.redis.proxy.ProxyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionValidationException;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.util.StringUtils;

/**
 * 缓存配置
 */
public class CacheScannerConfigurer extends AbstractScannerConfigurer {

    /**
     * 缓存类信息
     */
    private List<CacheClassInfo> cacheClassInfos = new ArrayList<>();

    /**
     * Returns the live list, not a copy. It stays empty until postProcessBeanDefinitionRegistry
     * has registered the beans.
     */
    public List<CacheClassInfo> getCacheClassInfos() {
        return this.cacheClassInfos;
    }

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry beanDefinitionRegistry) throws BeansException {
        // 获取配置
        String basePackages = environment.getProperty("swallow.redis.cache-packages");

        // 不需要进行扫描
        if (!StringUtils.hasLength(basePackages)) {
            this.getLogger().warn("swallow.redis.cache-packages not configured.");
            return;
        }

        // 扫描获取标准类集合
        Set<Class> classes = doScans(basePackages);
        // 存在包名，但是没有发现其他类
        if (classes.size() == 0) {
            this.getLogger().warn("Package {} has no cache classes.", basePackages);
            return;
        }

        for (Class<?> cls : classes) {
            // Lowercases only the first letter of the simple name, so "UserCache" becomes
            // "userCache". Interfaces with the same simple name in different packages therefore
            // get the same bean name.
            String redisBeanName = cls.getSimpleName().substring(0, 1).toLowerCase() + cls.getSimpleName().substring(1);

            // 设置接口信息
            Cache cache = cls.getAnnotation(Cache.class);
            if (Objects.nonNull(cache)) {
                try {
                    // Validation runs before any proxy is built, so an interface with an abstract
                    // method never reaches ProxyManager.
                    checkDeclaredMethod(cls);
                } catch (NoSupportMethodException e) {
                    throw new BeanDefinitionValidationException(e.getMessage(), e);
                }

                String prefix = this.getPrefix(cache.scope(), cls.getSimpleName(), cache.prefix());
                // A new factory is created for each interface and handed to ProxyManager along
                // with the prefix.
                SessionOperationsFactory sessionOperationsFactory = new SessionOperationsFactory();

                try {
                    Object proxyObject = ProxyManager.newCacheProxyInstance(applicationContext,
                            this,
                            prefix,
                            cache.refresh(),
                            cache.timeout(),
                            cache.unit(),
                            sessionOperationsFactory,
                            cls);
                    GenericBeanDefinition beanDefinition = new GenericBeanDefinition();
                    // The bean class is the interface itself, so lookups by that type match. The
                    // supplier below returns the proxy that was already built, so the container
                    // never instantiates the interface.
                    beanDefinition.setBeanClass(cls);
                    beanDefinition.setInstanceSupplier(() -> {
                        return proxyObject;
                    });

                    // 注册
                    beanDefinitionRegistry.registerBeanDefinition(redisBeanName, beanDefinition);
                    this.getLogger().info("The Cache bean '{}' of type [{}] is registered.", redisBeanName, cls.getName());

                    // Recorded only after registration succeeds, so the list holds only registered
                    // beans.
                    CacheClassInfo cacheClassInfo = new CacheClassInfo(redisBeanName, cls, proxyObject);
                    this.cacheClassInfos.add(cacheClassInfo);
                } catch (Throwable throwable) {
                    // Any failure, registration included, is logged and stops context startup.
                    this.getLogger().warn("The Cache bean '{}' of type [{}] is error: {}", redisBeanName, cls.getName(), throwable.toString());
                    throw new BeanDefinitionValidationException(throwable.toString(), throwable);
                }
            } else {
                // A scanned class without @Cache is only logged. It does not fail startup.
                this.getLogger().warn("The Cache bean '{}' of type [{}] have not @Cache, skipped.", redisBeanName, cls.getName());
            }
        }
    }

    /**
     * 验证
     *
     * @param cls 缓存类
     * @throws NoSupportMethodException 不支持异常
     */
    private static void checkDeclaredMethod(Class<?> cls) throws NoSupportMethodException {
        // getDeclaredMethods returns only methods declared on this interface, not inherited ones.
        // Any method that is not default throws, including static methods: an interface declaring
        // String name(); is rejected.
        for (Method method : cls.getDeclaredMethods()) {
            // 仅支持default方法
            if (!method.isDefault()) {
                throw new NoSupportMethodException(cls.getPackage().getName(), cls.getSimpleName(), method.getName(),
                        "No support method(" + method.toGenericString() + "), only default methods are supported.");
            }
        }
    }
}

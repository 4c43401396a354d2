/*
 * Maps calls on setting interfaces to hash operations on the target. Default methods run as
 * written, and methods without @SettingItem go straight to the target. Annotated methods are
 * routed by their method kind, taking the first argument as the subject when
 * SettingScannerConfigurer reports one and null otherwise.
 */
package com.synedex.core.pc.api.redis.proxy;

import com.synedex.core.pc.api.redis.SettingScannerConfigurer;
import com.synedex.core.pc.api.redis.annotation.SettingItem;
import com.synedex.core.pc.api.redis.data.SettingMethodInfo;
import com.synedex.core.pc.api.redis.operation.DefaultSettingSessionOperationsCache;
import com.synedex.core.pc.convertor.TypeConverters;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Objects;

import org.springframework.context.ApplicationContext;

/**
 * 配置接口调用：@SettingItem的GET/SET/CLEAR对应hash的读取、写入与删除，GET无值时取配置项默认值
 */
public class SettingSessionOperationInvocationHandler implements InvocationHandler {

    protected ApplicationContext applicationContext;

    protected SettingScannerConfigurer settingScannerConfigurer;

    protected DefaultSettingSessionOperationsCache<Object> target;

    public SettingSessionOperationInvocationHandler(ApplicationContext applicationContext, SettingScannerConfigurer settingScannerConfigurer, DefaultSettingSessionOperationsCache<Object> target) {
        this.applicationContext = applicationContext;
        this.settingScannerConfigurer = settingScannerConfigurer;
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.isDefault()) {
            return InvocationHandler.invokeDefault(proxy, method, args);
        }
        SettingItem settingItem = method.getDeclaredAnnotation(SettingItem.class);
        if (Objects.isNull(settingItem)) {
            return CacheSessionOperationInvocationHandler.invokeTarget(target, method, args);
        }

        // Recomputed on each call; only the subject flag is used here.
        SettingMethodInfo settingMethodInfo = SettingScannerConfigurer.checkDeclaredMethod(method);
        String subject = settingMethodInfo.isHasSubject() ? (String) args[0] : null;
        switch (settingItem.method()) {
            case GET:
                Object value = target.get(subject, settingItem.item());
                // Only a missing field (null) uses the default, and any stored value wins. For
                // example, a default of ${app.size:10} resolves to 10 when app.size is unset, and
                // TypeConverters then converts it to the method's return type.
                if (Objects.isNull(value)) {
                    String defaultValue = applicationContext.getEnvironment().resolvePlaceholders(settingItem.defaultValue());
                    value = TypeConverters.convert(defaultValue, method.getReturnType());
                }
                return value;
            case SET:
                // The value is always the last argument, after the subject when there is one; null
                // is returned, which suits a void method.
                target.put(subject, settingItem.item(), args[args.length - 1]);
                return null;
            case CLEAR:
                return target.clearItem(subject, settingItem.item());
            // Not reached while the kinds are only GET, SET and CLEAR.
            default:
                return null;
        }
    }
}

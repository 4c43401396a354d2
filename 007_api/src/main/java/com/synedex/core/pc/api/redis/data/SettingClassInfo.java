package com.synedex.core.pc.api.redis.data;

import com.synedex.core.pc.api.redis.annotation.Setting;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

/**
 * 配置类描述数据类
 *
 * @see SettingClassInfo
 */
public class SettingClassInfo {
    private String name;
    private Class<?> interfaceCls;
    private Object proxyObject;
    private Setting setting;
    /**
     * Empty map for the protected constructor. The public constructor replaces it with the
     * caller's map, keeping the same reference.
     */
    private Map<String, SettingItemInfo> methods = new HashedMap();

    /**
     * 构造函数
     *
     * @param name        对象名称
     * @param setting     标注Setting的Setting
     * @param interfaceCls 对象接口类
     * @param proxyObject 对象代理
     * @param methods     setting配置方法
     */
    public SettingClassInfo(String name, Setting setting, Class<?> interfaceCls, Object proxyObject, Map<String, SettingItemInfo> methods) {
        // Runs the field initializers first, so the empty default map exists before methods is
        // overwritten.
        this();
        this.name = name;
        this.interfaceCls = interfaceCls;
        this.proxyObject = proxyObject;
        this.methods = methods;
        this.setting = setting;
    }

    /**
     * Leaves every field null except methods, which starts as an empty map.
     */
    protected SettingClassInfo() {
    }

    /**
     * 获取对象调用处理器
     *
     * @return 对象调用处理器
     */
    public InvocationHandler getInvocationHandler() {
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
     * 获取配置注解
     *
     * @return 配置注解
     */
    public Setting getSetting() {
        return setting;
    }

    /**
     * 获取配置方法
     *
     * @return 配置方法
     */
    public Map<String, SettingItemInfo> getMethods() {
        return methods;
    }
}

package com.synedex.core.pc.api.redis.data;

import com.synedex.core.pc.api.redis.annotation.SettingItem;

import java.lang.reflect.Method;

/**
 * 配置方法描述数据类
 */
public class SettingMethodInfo {
    /**
     * hasSubject decides which slot of SettingItemInfo this method fills, for example
     * getSubjectMethod rather than getMethod.
     */
    private Method method;
    private SettingItem settingItem;
    private boolean hasSubject;

    /**
     * 构造函数
     *
     * @param method       方法
     * @param settingItem 标注为SettingItem的方法
     * @param hasSubject   是否为带主体的Setting
     * @see SettingItem
     */
    public SettingMethodInfo(Method method, SettingItem settingItem, boolean hasSubject) {
        this.method = method;
        this.settingItem = settingItem;
        this.hasSubject = hasSubject;
    }

    /**
     * 获取方法
     * @return 方法
     */
    public Method getMethod() {
        return method;
    }

    /**
     * 获取配置项
     * @return 配置项
     * @see SettingItem
     */
    public SettingItem getSettingItem() {
        return settingItem;
    }

    /**
     * 是否为带主体的Setting
     * @return 是否为带主体的Setting
     */
    public boolean isHasSubject() {
        return hasSubject;
    }
}

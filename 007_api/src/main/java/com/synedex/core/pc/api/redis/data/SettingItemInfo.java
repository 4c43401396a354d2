/*
 * Gathers every getter, setter and clearer method that shares one setting key into six slots, one
 * per method kind with or without a subject, and merges their SettingItem annotations into one set
 * of item attributes. Each slot setter stores its method info and then calls reload. reload fills
 * in only the attributes that are still unset, so values come from the first registered method
 * that supplies them. getSettingMethodInfo later picks a slot back out by method type and subject
 * flag.
 */
package com.synedex.core.pc.api.redis.data;

import com.synedex.core.convertor.DataTypeEnum;
import com.synedex.core.pc.api.redis.SettingScannerConfigurer;
import com.synedex.core.pc.api.redis.enums.MethodTypeEnum;

import java.util.Objects;

import org.springframework.util.StringUtils;

/**
 * 配置键描述数据类
 *
 * @see SettingItemInfo
 */
public class SettingItemInfo {
    private String item;
    private String title;
    private String description;
    private String defaultValue;
    private DataTypeEnum dataType;
    private String regular;
    /**
     * A sort of 0 counts as unset, so a later method's non-zero sort can replace it, but an
     * explicit sort of 0 can never be kept over one.
     */
    private int sort;
    private SettingMethodInfo getMethod;
    private SettingMethodInfo setMethod;
    private SettingMethodInfo clearMethod;
    private SettingMethodInfo getSubjectMethod;
    private SettingMethodInfo setSubjectMethod;
    private SettingMethodInfo clearSubjectMethod;

    /**
     * 构造函数
     * @param item 键名
     */
    public SettingItemInfo(String item) {
        this.item = item;
    }

    /**
     * 获取方法描述数据类
     * @param methodType 方法类型
     * @param hasSubject 是否为有主体方法
     * @return 方法描述数据类
     * @see SettingMethodInfo
     */
    public SettingMethodInfo getSettingMethodInfo(MethodTypeEnum methodType, boolean hasSubject) {
        // The result is null when no method was registered for the requested slot, so callers must
        // handle a missing pairing such as a SET without a subject.
        SettingMethodInfo settingMethodInfo = null;
        switch (methodType) {
            case GET:
                if (hasSubject) {
                    settingMethodInfo = getGetSubjectMethod();
                } else {
                    settingMethodInfo = getGetMethod();
                }
                break;
            case SET:
                if (hasSubject) {
                    settingMethodInfo = getSetSubjectMethod();
                } else {
                    settingMethodInfo = getSetMethod();
                }
                break;
            case CLEAR:
                if (hasSubject) {
                    settingMethodInfo = getClearSubjectMethod();
                } else {
                    settingMethodInfo = getClearMethod();
                }
                break;
            default:
                // This branch is reached only by MethodTypeEnum constants other than GET, SET and
                // CLEAR; a null methodType fails earlier in the switch with a
                // NullPointerException.
                throw new IllegalStateException("Unexpected value: " + methodType);
        }
        return settingMethodInfo;
    }

    /**
     * 设置获取方法描述数据
     * @param getMethod 获取方法描述数据
     */
    public void setGetMethod(SettingMethodInfo getMethod) {
        this.getMethod = getMethod;
        // reload dereferences its argument, so passing null to any slot setter throws a
        // NullPointerException after the field has already been assigned.
        reload(getMethod);
    }

    /**
     * 设置保存方法描述数据
     * @param setMethod 保存方法描述数据
     */
    public void setSetMethod(SettingMethodInfo setMethod) {
        this.setMethod = setMethod;
        reload(setMethod);
    }

    /**
     * 设置获取主体方法描述数据
     * @param getSubjectMethod 获取主体方法描述数据
     */
    public void setGetSubjectMethod(SettingMethodInfo getSubjectMethod) {
        this.getSubjectMethod = getSubjectMethod;
        reload(getSubjectMethod);
    }

    /**
     * 设置保存主体方法描述数据
     * @param setSubjectMethod 保存主体方法描述数据
     */
    public void setSetSubjectMethod(SettingMethodInfo setSubjectMethod) {
        this.setSubjectMethod = setSubjectMethod;
        reload(setSubjectMethod);
    }

    /**
     * 设置清除方法描述数据
     * @param clearMethod 清除方法描述数据
     */
    public void setClearMethod(SettingMethodInfo clearMethod) {
        this.clearMethod = clearMethod;
        reload(clearMethod);
    }

    /**
     * 设置清除主体方法描述数据
     * @param clearSubjectMethod 清除主体方法描述数据
     */
    public void setClearSubjectMethod(SettingMethodInfo clearSubjectMethod) {
        this.clearSubjectMethod = clearSubjectMethod;
        reload(clearSubjectMethod);
    }

    /**
     * Merges attributes with first-wins rules. Strings count as unset when they are null or empty.
     * dataType counts as unset only when null. sort counts as unset when it is 0. Values set
     * earlier through the plain setters are therefore never overwritten.
     */
    private void reload(SettingMethodInfo settingMethodInfo) {
        if (!StringUtils.hasLength(title)) {
            // Example: the get method has title "" and the set method registered next has title
            // "Name", so title ends up as "Name"; a third method with title "Other" would not
            // change it.
            title = settingMethodInfo.getSettingItem().title();
        }

        if (!StringUtils.hasLength(description)) {
            description = settingMethodInfo.getSettingItem().description();
        }

        if (!StringUtils.hasLength(defaultValue)) {
            defaultValue = settingMethodInfo.getSettingItem().defaultValue();
        }

        // The annotation's dataType defaults to STRING and is never null, so the first method
        // passed to any slot setter always fixes dataType.
        if (Objects.isNull(dataType)) {
            dataType = settingMethodInfo.getSettingItem().dataType();
        }

        if (!StringUtils.hasLength(regular)) {
            // The regular expression comes from SettingScannerConfigurer.getRegular rather than
            // straight from the annotation's regular attribute.
            regular = SettingScannerConfigurer.getRegular(settingMethodInfo.getSettingItem());
        }

        if (sort == 0) {
            sort = settingMethodInfo.getSettingItem().sort();
        }
    }

    /**
     * 获取键名
     * @return 键名
     */
    public String getItem() {
        return item;
    }

    /**
     * 获取标题
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取描述
     * @return 描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取默认值
     * @return 默认值
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * 获取数据类型
     * @return 数据类型
     */
    public DataTypeEnum getDataType() {
        return dataType;
    }

    /**
     * 获取正则
     * @return 正则
     */
    public String getRegular() {
        return regular;
    }

    /**
     * 获取排序
     * @return 排序
     */
    public int getSort() {
        return sort;
    }

    /**
     * 获取获取方法描述数据
     * @return 获取方法描述数据
     */
    public SettingMethodInfo getGetMethod() {
        return getMethod;
    }

    /**
     * 获取保存方法描述数据
     * @return 保存方法描述数据
     */
    public SettingMethodInfo getSetMethod() {
        return setMethod;
    }

    /**
     * 获取清除方法描述数据
     * @return 清除方法描述数据
     */
    public SettingMethodInfo getClearMethod() {
        return clearMethod;
    }

    /**
     * 获取获取主体方法描述数据
     * @return 获取主体方法描述数据
     */
    public SettingMethodInfo getGetSubjectMethod() {
        return getSubjectMethod;
    }

    /**
     * 获取保存主体方法描述数据
     * @return 保存主体方法描述数据
     */
    public SettingMethodInfo getSetSubjectMethod() {
        return setSubjectMethod;
    }

    /**
     * 获取清除主体方法描述数据
     * @return 清除主体方法描述数据
     */
    public SettingMethodInfo getClearSubjectMethod() {
        return clearSubjectMethod;
    }

    /**
     * 设置键名
     * @param item 键名
     */
    public void setItem(String item) {
        this.item = item;
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置描述
     * @param description 描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置默认值
     * @param defaultValue 默认值
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * 设置数据类型
     * @param dataType 数据类型
     */
    public void setDataType(DataTypeEnum dataType) {
        this.dataType = dataType;
    }

    /**
     * 设置正则
     * @param regular 正则
     */
    public void setRegular(String regular) {
        this.regular = regular;
    }

    /**
     * 设置排序
     * @param sort 排序
     */
    public void setSort(int sort) {
        this.sort = sort;
    }
}

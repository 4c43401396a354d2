/*
 * Carries one setting as a plain mutable bean: its key, title, explanation, sort position, default
 * and current value, data type and a regex string. Every field maps through ordinary getters and
 * setters, except dataType, which fastjson writes and reads through its own serializer and
 * deserializer classes.
 */
package com.synedex.core.pc.api.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.synedex.core.convertor.DataTypeEnum;
import com.synedex.core.pc.api.fastjson.ValueEnumDeserializer;
import com.synedex.core.pc.api.fastjson.ValueEnumSerializer;

import io.swagger.annotations.ApiModel;

/**
 * 配置项DTO
 */
@ApiModel(description="设置项")
public class SettingItemDTO {
    private String item; // 设置项目
    private String title; // 设置项的标题
    private String description; // 设置说明
    private int sort; // 排序
    private String defaultValue; // 默认值
    /**
     * fastjson uses ValueEnumSerializer on write and ValueEnumDeserializer on read for this field,
     * so its JSON form is whatever those classes produce rather than fastjson's default enum
     * handling.
     */
    @JSONField(serializeUsing = ValueEnumSerializer.class, deserializeUsing = ValueEnumDeserializer.class)
    private DataTypeEnum dataType; // 设置项数据类型
    /**
     * Typed as Object, so nothing in this class ties the runtime type of value to dataType.
     */
    private Object value; // 设置项值
    private String regular; // 正则值

    /**
     * Parameter order puts regular before value, the reverse of the field order, so positional
     * callers must pass them in that order.
     */
    public SettingItemDTO(String item, String title, String description, int sort,
                          String defaultValue, DataTypeEnum dataType,
                          String regular, Object value) {
        this.item = item;
        this.title = title;
        this.description = description;
        this.sort = sort;
        this.defaultValue = defaultValue;
        this.regular = regular;
        this.dataType = dataType;
        this.value = value;
    }

    public String getItem() {
        return item;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getSort() {
        return sort;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public DataTypeEnum getDataType() {
        return dataType;
    }

    public Object getValue() {
        return value;
    }

    public String getRegular() {
        return regular;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDataType(DataTypeEnum dataType) {
        this.dataType = dataType;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    /**
     * The no-argument constructor lets fastjson and similar bean tools create an instance and then
     * fill it through the setters.
     */
    public SettingItemDTO() {}

    @Override
    public String toString() {
        // Built from the getters, so a subclass that overrides a getter changes this text; null
        // fields print as "null".
        return "SettingItemDTO(item=" + this.getItem() + ", title=" + this.getTitle() + ", description=" + this.getDescription() + ", sort=" + this.getSort() + ", defaultValue=" + this.getDefaultValue() + ", dataType=" + this.getDataType() + ", value=" + this.getValue() + ", regular=" + this.getRegular() + ")";
    }
}

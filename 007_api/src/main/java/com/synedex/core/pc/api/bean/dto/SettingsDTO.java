/*
 * Settings group returned by the API: a name, title, description, sort order, Redis scope and its
 * list of items. All values are set once by the constructor and exposed only through getters, and
 * the Swagger ApiModel annotation describes the class in API docs. The items list is stored as
 * passed in, so getItems returns that same list, and later changes made through it stay visible.
 */
package com.synedex.core.pc.api.bean.dto;

import com.synedex.core.pc.api.redis.enums.RedisScopeEnum;

import io.swagger.annotations.ApiModel;

import java.util.List;

/**
 * 配置DTO
 */
@ApiModel(description="设置")
public class SettingsDTO {
    private String name; // 设置名称
    private String title; // 设置标题
    private String description; // 设置说明
    private int sort; // 排序
    private RedisScopeEnum scope; // 作用域
    private List<SettingItemDTO> items; // 设置项

    public SettingsDTO(String name, String title, String description, int sort,
                       RedisScopeEnum scope, List<SettingItemDTO> items) {
        this.name = name;
        this.title = title;
        this.description = description;
        this.sort = sort;
        this.scope = scope;
        this.items = items;
    }

    public String getName() {
        return name;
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

    public RedisScopeEnum getScope() {
        return scope;
    }

    public List<SettingItemDTO> getItems() {
        return items;
    }
}

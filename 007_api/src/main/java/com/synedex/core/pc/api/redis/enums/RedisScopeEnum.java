/*
 * Enumerates key scopes, each with an integer code returned by getValue. CUSTOM carries 0, while
 * the other constants run from 1 to 3 in declaration order.
 */
package com.synedex.core.pc.api.redis.enums;

import com.synedex.core.convertor.ValueEnum;

/**
 * 缓存范围枚举
 */
public enum RedisScopeEnum implements ValueEnum {
    PRODUCT(1),      // 产品范围
    SERVICE(2),      // 项目范围
    ALL(3),          // 所有系统范围
    CUSTOM(0);        // 自定义范围

    private int value;

    /**
     * 构建方法
     *
     * @param value 枚举值
     */
    RedisScopeEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}

/*
 * Enumerates when a key's expiry is reapplied. Each constant carries an integer code that getValue
 * returns for ValueEnum.
 */
package com.synedex.core.pc.api.redis.enums;

import com.synedex.core.convertor.ValueEnum;

/**
 * 缓存刷新枚举
 */
public enum RedisRefreshEnum implements ValueEnum {
    CREATE(1),      // 仅执行新建时刷新
    SET(2),         // 执行新建和修改时刷新
    VISIT(3);       // 执行新建、修改和访问时刷新

    private int value;

    /**
     * 构建方法
     *
     * @param value 枚举值
     */
    RedisRefreshEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}

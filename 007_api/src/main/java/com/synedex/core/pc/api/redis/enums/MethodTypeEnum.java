package com.synedex.core.pc.api.redis.enums;

/**
 * 配置项方法类型
 */
public enum MethodTypeEnum {
    GET,    // 读取配置项
    SET,    // 设置配置项
    CLEAR   // 清除配置项
}

package com.synedex.core.pc.api.redis.operation;

/**
 * 配置接口的基础操作，配置项按名称存放在subject的hash中
 */
public interface SettingSessionOperations extends SessionOperations {

    /**
     * 清除一个配置项
     *
     * @param subject 主体，null为全局
     * @param item    配置项
     * @return 清除的个数
     */
    Long clearItem(String subject, String item);

    /**
     * 重置全部配置项
     *
     * @param subject 主体，null为全局
     * @return 是否有配置被清除
     */
    boolean resetAll(String subject);
}

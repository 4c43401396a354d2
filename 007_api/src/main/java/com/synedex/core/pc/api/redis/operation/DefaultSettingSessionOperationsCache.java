/*
 * Settings stored as one hash per subject, with item names as fields; clearItem deletes one field
 * and resetAll deletes the subject's whole hash.
 */
package com.synedex.core.pc.api.redis.operation;

import org.springframework.context.ApplicationContext;

/**
 * 配置的hash操作，字段为配置项名称，不过期
 */
public class DefaultSettingSessionOperationsCache<V> extends DefaultCacheHashSessionOperations<String, V> implements SettingSessionOperations {

    public DefaultSettingSessionOperationsCache(ApplicationContext applicationContext, String prefix) {
        super(applicationContext, prefix);
    }

    @Override
    public Long clearItem(String subject, String item) {
        return delete(subject, item);
    }

    @Override
    public boolean resetAll(String subject) {
        // A null reply from delete counts as false.
        return Boolean.TRUE.equals(redisTemplate().delete(redisKey(subject)));
    }
}

/*
 * Key-level operations shared by the session caches, each addressed by the subject part of the
 * key. The cache proxy calls before with the subject ahead of each forwarded call that takes the
 * subject first, and the sorted-set operations call after once their command ends.
 */
package com.synedex.core.pc.api.redis.operation;

import com.synedex.core.pc.api.redis.enums.RedisRefreshEnum;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.connection.DataType;

/**
 * 会话缓存的键操作，subject为键在前缀之后的部分
 */
public interface SessionOperations {

    /**
     * 调用前记录键是否存在
     */
    void before(String subject);

    /**
     * 调用后按刷新规则设置过期
     */
    void after(String subject, RedisRefreshEnum redisRefresh);

    Object getKey(String subject);

    DataType getType(String subject);

    Long getExpire(String subject);

    Boolean expire(String subject, long timeout, TimeUnit unit);

    Boolean expireAt(String subject, Date date);

    Boolean persist(String subject);
}

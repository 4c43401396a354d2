package com.synedex.core.pc.api.redis.operation;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisOperations;

/**
 * 会话Value键Redis操作接口
 *
 * @param <K> key类型
 * @param <V> 值类型
 */
public interface CacheValueSessionOperations<K, V> extends SessionOperations {

    /**
     * Set {@code value} for {@code key}.
     *
     * @param key   the key
     * @param value the value
     */
    void set(String key, V value);

    /**
     * Set the {@code value} and expiration {@code timeout} for {@code key}.
     *
     * @param key     the key
     * @param value   the value
     * @param timeout
     * @param unit    must not be {@literal null}.
     */
    void set(String key, V value, long timeout, TimeUnit unit);

    /**
     * Set {@code key} to hold the string {@code value} if {@code key} is absent.
     *
     * @param key   the key
     * @param value the value
     * @return {@literal null} when used in pipeline / transaction.
     */
    Boolean setIfAbsent(String key, V value);

    /**
     * Set {@code key} to hold the string {@code value} and set {@code key} to timeout after a given
     * {@code timeout}.
     *
     * @param key     the key
     * @param value   the value
     * @param timeout
     * @param unit    must not be {@literal null}.
     * @return {@literal null} when used in pipeline / transaction.
     */
    Boolean setIfAbsent(String key, V value, long timeout, TimeUnit unit);

    /**
     * Set {@code key} to hold the string {@code value} if {@code key} is present.
     *
     * @param key   the key
     * @param value the value
     * @return {@literal null} when used in pipeline / transaction.
     */
    Boolean setIfPresent(String key, V value);

    /**
     * Set {@code key} to hold the string {@code value} and set {@code key} to timeout after a given
     * {@code timeout}.
     *
     * @param key     the key
     * @param value   value
     * @param timeout
     * @param unit    time unit
     * @return {@literal null} when used in pipeline / transaction.
     */
    Boolean setIfPresent(String key, V value, long timeout, TimeUnit unit);

    /**
     * Get the value of {@code key}.
     *
     * @param key the key
     * @return
     */
    V get(String key);

    /**
     * Set {@code value} of {@code key} and return its old value.
     *
     * @param key   the key
     * @param value the value
     * @return {@literal null} when used in pipeline / transaction.
     */
    V getAndSet(String key, V value);

    /**
     * Increment an integer {@code key} by one.
     *
     * @param key the key
     * @return
     */
    Long increment(String key);

    /**
     * Increment an integer {@code key} by {@code value}.
     *
     * @param key   the key
     * @param value the value
     * @return
     */
    Long increment(String key, long value);

    /**
     * Increment a floating point number {@code key} by the given {@code value}.
     *
     * @param key   the key
     * @param value the value
     * @return
     */
    Double increment(String key, double value);

    /**
     * Decrement an integer {@code key} by one.
     *
     * @param key the key
     * @return
     */
    Long decrement(String key);

    /**
     * Decrement an integer {@code key} by {@code value}.
     *
     * @param key   the key
     * @param value the value
     * @return
     */
    Long decrement(String key, long value);

    /**
     * Append a {@code value} to {@code key}.
     *
     * @param key   the key
     * @param value the value
     * @return
     */
    Integer append(String key, String value);

    /**
     * Extract a sub string form the value at {@code key}.
     *
     * @param key     the key
     * @param start
     * @param end
     * @return
     */
    String get(String key, long start, long end);

    /**
     * Sets the given {@code value} at {@code offset} for {@code key}.
     *
     * @param key   must not be {@literal null}.
     * @param value must not be {@literal null}.
     * @param offset
     */
    void set(String key, V value, long offset);

    /**
     * Get the length of the value stored for {@code key}.
     *
     * @param key the key
     * @return
     */
    Long size(String key);

    /**
     * @return RedisOperations
     */
    RedisOperations<K, V> getOperations(String key);
}

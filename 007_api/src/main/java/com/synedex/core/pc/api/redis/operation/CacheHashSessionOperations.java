package com.synedex.core.pc.api.redis.operation;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.ScanOptions;

/**
 * 会话Hash键Redis操作接口
 *
 * @param <HK> 索引指针名类型
 * @param <HV> 索引指针值类型
 */
public interface CacheHashSessionOperations<HK, HV> extends SessionOperations {

    /**
     * Delete given {@code hashKeys}.
     *
     * @param hashKeys must not be {@literal null} and not contain {@literal null} elements.
     * @return the number of removed fields.
     */
    Long delete(String key, HK... hashKeys);

    /**
     * Determine if given {@code hashKey} exists.
     *
     * @param hashKey must not be {@literal null}.
     * @return
     */
    Boolean hasKey(String key, HK hashKey);

    /**
     * Get the value of {@code hashKey}.
     *
     * @param hashKey must not be {@literal null}.
     * @return
     */
    HV get(String key, HK hashKey);

    /**
     * Get multiple {@literal hashKeys}. Values are returned in the order of the requested keys.
     *
     * @param hashKeys must not be {@literal null}.
     * @return
     */
    List<HV> multiGet(String key, Collection<HK> hashKeys);

    /**
     * Increment {@code value} of a hash {@code hashKey} by the given {@code delta}.
     *
     * @param hashKey must not be {@literal null}.
     * @param delta
     * @return
     */
    Long increment(String key, HK hashKey, long delta);

    /**
     * Increment {@code value} of a hash {@code hashKey} by the given {@code delta}.
     *
     * @param hashKey must not be {@literal null}.
     * @param delta
     * @return
     */
    Double increment(String key, HK hashKey, double delta);

    /**
     * Get key set (fields) of hash at {@code key}.
     *
     * @return
     */
    Set<HK> keys(String key);

    /**
     * Get the length of the value associated with {@code hashKey} in hash at {@code key}.
     *
     * @param hashKey must not be {@literal null}.
     * @return
     */
    Long lengthOfValue(String key, HK hashKey);

    /**
     * Get the size of hash at {@code key}.
     *
     * @param key must not be {@literal null}.
     * @return
     */
    Long size(String key);

    /**
     * Set multiple hash fields to multiple values using data provided in {@code hashes}.
     *
     * @param key   the key
     * @param entry second level complex key values
     */
    void putAll(String key, Map<? extends HK, ? extends HV> entry);

    /**
     * Set the {@code value} of a hash {@code hashKey}.
     *
     * @param hashKey must not be {@literal null}.
     * @param value
     */
    void put(String key, HK hashKey, HV value);

    /**
     * Set the {@code value} of a hash {@code hashKey} only if {@code hashKey} does not exist.
     *
     * @param hashKey must not be {@literal null}.
     * @param value
     * @return
     */
    Boolean putIfAbsent(String key, HK hashKey, HV value);

    /**
     * Get entry set (values) of hash at {@code key}.
     *
     * @return
     */
    List<HV> values(String key);

    /**
     * Use a {@link Cursor} to iterate over entries in hash at {@code key}.
     *
     * @param options the {@link ScanOptions} holding details for the iteration. Must not be {@literal null}.
     * @return {@link Cursor} implementation to use for scanning the range. Must be closed after use.
     */
    Cursor<Map.Entry<HK, HV>> scan(String key, ScanOptions options);

    /**
     * Get the entry set (values) of hash at {@code key}.
     *
     * @return
     */
    Map<HK, HV> entries(String key);

    /**
     * @return RedisOperations
     */
    RedisOperations<String, ?> getOperations(String key);
}

package com.synedex.core.pc.api.redis.operation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisOperations;

/**
 * 会话List键Redis操作接口
 *
 * @param <V> 序列值类型
 */
public interface CacheListSessionOperations<V> extends SessionOperations {

    /**
     * Get elements between {@code begin} and {@code end} from list at {@code key}.
     *
     * @param key   the key
     * @param start
     * @param end
     * @return
     */
    List<V> range(String key, long start, long end);

    /**
     * Trim list at {@code key} to elements between {@code start} and {@code end}.
     *
     * @param key    the key
     * @param start
     * @param end
     */
    void trim(String key, long start, long end);

    /**
     * Get the size of list stored at {@code key}.
     *
     * @param key the key
     * @return
     */
    Long size(String key);

    /**
     * Prepend {@code value} to {@code key}.
     *
     * @param key   the key
     * @param value the value
     * @return size after operation.
     */
    Long leftPush(String key, V value);

    /**
     * Prepend {@code values} to {@code key}.
     *
     * @param key    the key
     * @param values the values
     * @return size after operation.
     */
    Long leftPushAll(String key, V... values);

    /**
     * Prepend {@code value} to {@code key} only if the list exists.
     *
     * @param key   the key
     * @param value the value
     * @return size after operation.
     */
    Long leftPushIfPresent(String key, V value);

    /**
     * Prepend {@code values} to {@code key} before {@code pivot}.
     *
     * @param key   the key
     * @param pivot the key pivot value
     * @param value the value
     * @return size after operation.
     */
    Long leftPush(String key, V pivot, V value);

    /**
     * Append {@code values} to {@code key}.
     *
     * @param key   the key
     * @param value the value
     * @return size after operation.
     */
    Long rightPush(String key, V value);

    /**
     * Append {@code values} to {@code key}.
     *
     * @param key    the key
     * @param values the values
     * @return size after operation.
     */
    Long rightPushAll(String key, V... values);

    /**
     * Append {@code value} to {@code key} only if the list exists.
     *
     * @param key   the key
     * @param value the value
     * @return size after operation.
     */
    Long rightPushIfPresent(String key, V value);

    /**
     * Append {@code value} to {@code key} after {@code pivot}.
     *
     * @param key    the key
     * @param pivot the key pivot value
     * @param value the value
     * @return size after operation.
     */
    Long rightPush(String key, V pivot, V value);

    /**
     * Set the {@code value} list element at {@code index}.
     *
     * @param key   the key
     * @param index
     * @param value the value
     */
    void set(String key, long index, V value);

    /**
     * Removes the first {@code count} occurrences of {@code value} from the list stored at {@code key}.
     *
     * @param key   the key
     * @param count
     * @param value the value
     * @return
     */
    Long remove(String key, long count, Object value);

    /**
     * Get element at {@code index} form list at {@code key}.
     *
     * @param key   the key
     * @param index
     * @return
     */
    V index(String key, long index);

    /**
     * Removes and returns first element in list stored at {@code key}.
     *
     * @param key the key
     * @return can be {@literal null}.
     */
    V leftPop(String key);

    /**
     * Removes and returns first element from lists stored at {@code keys}.
     *
     * @param key     the key
     * @param timeout
     * @param unit    must not be {@literal null}.
     * @return can be {@literal null}.
     */
    V leftPop(String key, long timeout, TimeUnit unit);

    /**
     * Removes and returns last element in list stored at {@code key}.
     *
     * @param key the key
     * @return can be {@literal null}.
     */
    V rightPop(String key);

    /**
     * Removes and returns last element from lists stored at {@code key}.
     *
     * @param key     the key
     * @param timeout
     * @param unit    must not be {@literal null}.
     * @return can be {@literal null}.
     */
    V rightPop(String key, long timeout, TimeUnit unit);

    /**
     * @return RedisOperations
     */
    RedisOperations<String, V> getOperations(String key);
}

package com.synedex.core.pc.api.redis.operation;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.ScanOptions;

/**
 * 会话Set键Redis操作接口
 *
 * @param <K> key类型
 * @param <V> 值类型
 */
public interface CacheSetSessionOperations<K, V> extends SessionOperations {

    /**
     * Add given {@code values} to set at {@code key}.
     *
     * @param values must not be {@literal null}.
     * @return
     */
    Long add(String key, V... values);

    /**
     * Remove given {@code values} from set at {@code key} and return the number of removed elements.
     *
     * @param key    the key
     * @param values
     * @return
     */
    Long remove(String key, Object... values);

    /**
     * Remove and return a random member from set at {@code key}.
     *
     * @param key the key
     * @return can be {@literal null}.
     */
    V pop(String key);

    /**
     * Move given {@code value} from {@code key} to a destination set.
     *
     * @param key     the key
     * @param destKey the dest key
     * @param value   must not be {@literal null}.
     * @return
     */
    Boolean move(String key, K destKey, V value);

    /**
     * Get size of set at {@code key}.
     *
     * @param key must not be {@literal null}.
     * @return
     */
    Long size(String key);

    /**
     * Check if set at {@code key} contains {@code value}.
     *
     * @param key     the key
     * @param object
     * @return
     */
    Boolean isMember(String key, Object object);

    /**
     * Intersect all given sets with sets at {@code key}.
     *
     * @param key the key
     * @param moreKey the more key
     * @return
     */
    Set<V> intersect(String key, K moreKey);

    /**
     * Intersect all given sets with sets at {@code key}.
     *
     * @param key    the key
     * @param moreKeys the more keys
     * @return
     */
    Set<V> intersect(String key, Collection<K> moreKeys);

    /**
     * Intersect all given sets with sets at {@code key} and store result at {@code destKey}.
     *
     * @param key the key
     * @param moreKey the more key
     * @param destKey the dest key
     */
    void intersectAndStore(String key, K moreKey, K destKey);

    /**
     * Intersect all given sets with sets at {@code key} and store result at {@code destKey}.
     *
     * @param key    the key
     * @param moreKeys the more keys
     * @param destKey the dest key
     */
    void intersectAndStore(String key, Collection<K> moreKeys, K destKey);

    /**
     * Union all sets at given {@code key} and {@code moreKey}.
     *
     * @param key the key
     * @param moreKey the more key
     * @return
     */
    Set<V> union(String key, K moreKey);

    /**
     * Union all sets at given {@code key} and {@code moreKeys}.
     *
     * @param key    the key
     * @param moreKeys the more keys
     * @return
     */
    Set<V> union(String key, Collection<K> moreKeys);

    /**
     * Union all given sets with sets at {@code key} and store result at {@code destKey}.
     *
     * @param key the key
     * @param moreKey the more key
     * @param destKey the dest key
     */
    void unionAndStore(String key, K moreKey, K destKey);

    /**
     * Union all given sets with sets at {@code key} and store result at {@code destKey}.
     *
     * @param key    the key
     * @param moreKeys the more keys
     * @param destKey the dest key
     */
    void unionAndStore(String key, Collection<K> moreKeys, K destKey);

    /**
     * Diff all given sets with sets at {@code key}.
     *
     * @param key the key
     * @param moreKey the more key
     * @return
     */
    Set<V> diff(String key, K moreKey);

    /**
     * Diff all given sets with sets at {@code key}.
     *
     * @param key    the key
     * @param moreKeys the more keys
     * @return
     */
    Set<V> diff(String key, Collection<K> moreKeys);

    /**
     * Diff all given sets with sets at {@code key} and store result at {@code destKey}.
     *
     * @param key the key
     * @param moreKey the more key
     * @param destKey must not be {@literal null}.
     */
    void diffAndStore(String key, K moreKey, K destKey);

    /**
     * Diff all given sets with sets at {@code key} and store result at {@code destKey}.
     *
     * @param key the key
     * @param moreKeys the more keys
     * @param destKey must not be {@literal null}.
     */
    void diffAndStore(String key, Collection<K> moreKeys, K destKey);

    /**
     * Get all elements of set at {@code key}.
     *
     * @param key must not be {@literal null}.
     * @return
     */
    Set<V> members(String key);

    /**
     * Get random element from set at {@code key}.
     *
     * @param key the key
     * @return can be {@literal null}.
     */
    V randomMember(String key);

    /**
     * Get random distinct elements with size of {@code count} from set at {@code key}.
     *
     * @param key   the key
     * @param count
     * @return
     */
    Set<V> distinctRandomMembers(String key, long count);

    /**
     * Get random elements from set at {@code key}.
     *
     * @param key   must not be {@literal null}.
     * @param count
     * @return
     */
    List<V> randomMembers(String key, long count);

    /**
     * Use a {@link Cursor} to iterate over entries in {@literal set KEY}.
     * Elements held by the {@link Cursor} are not bound to the redis read/write operations as the set is already read from redis.
     *
     * @param options the {@link ScanOptions} holding details for the iteration. Must not be {@literal null}.
     * @return {@link Cursor} implementation to use for scanning the range. Must be closed after use.
     */
    Cursor<V> scan(String key, ScanOptions options);

    /**
     * @return RedisOperations
     */
    RedisOperations<K, V> getOperations(String key);
}

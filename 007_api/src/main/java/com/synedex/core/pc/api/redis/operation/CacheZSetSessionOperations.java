package com.synedex.core.pc.api.redis.operation;

import java.util.Collection;
import java.util.Set;

import org.springframework.data.redis.connection.RedisZSetCommands;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.core.ZSetOperations;

/**
 * 会话ZSet键Redis操作接口
 *
 * @param <K> key类型
 * @param <V> 值类型
 */
public interface CacheZSetSessionOperations<K, V> extends SessionOperations {

    /**
     * 添加集合到指定的键(有序列表，并以score从小到大排列)
     *
     * @param key   键
     * @param value 值
     * @param score 分数
     * @return 是否新增了元素
     */
    Boolean add(String key, V value, double score);

    /**
     * Add all {@link Set} entries to the sorted set at {@code key}. <br>
     * <p>
     * Returns the number of elements added to the sorted sets
     * <p>
     * <code>
     * <pre>
     * ZADD key score member [[score member] [score member] ...]
     * </pre>
     * </code>
     * <p>
     * Complexity: O(M*log(N)) with N being the number of elements in the sorted set and M the number of elements
     * to be added. Please note that elements with a leading {@code -} incur in an additional O(M*log(L)) cost with
     * {@code L} being the longest string among the ones to be added.
     *
     * @param key    must not be {@literal null}.
     * @param tuples {@link Set} of {@link ZSetOperations.TypedTuple} to add. Must not be {@literal null}.
     * @return
     */
    Long add(String key, Set<ZSetOperations.TypedTuple<V>> tuples);

    /**
     * Remove the given {@code values} from the sorted set at {@code key}.<br>
     * <p>
     * Returns the number of members removed from the sorted set, not including non existing members.
     * <p>
     * <code>
     * <pre>
     * ZREM key member [member ...]
     * </pre>
     * </code>
     * <p>
     * Complexity: O(M*log(N)) with N being the number of elements in the sorted set and M the number of elements
     * to be removed.
     *
     * @param key    the key
     * @param values must not be {@literal null}.
     * @return
     */
    Long remove(String key, Object... values);

    /**
     * Increment the score of element {@code value} at {@code key} by {@code delta}.<br>
     *
     * <p>
     * return the new score.
     * <p>
     * <code>
     * <pre>
     * ZINCRBY key increment member
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)) with N being the number of elements in the sorted set.
     *
     * @param key   the key
     * @param value the value
     * @param delta the the score increment
     * @return
     */
    Double incrementScore(String key, V value, double delta);

    /**
     * Determine the index of element {@code value} in the sorted set at {@code key}.
     * <p>
     * <br>
     * Returns {@literal null} when {@code value} is not contained in the sorted set.
     * <p>
     * <code>
     * <pre>
     * ZRANK key member
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N))
     *
     * @param key   the key
     * @param value the value
     * @return
     */
    Long rank(String key, Object value);

    /**
     * Determine the index of element {@code value} in the sorted set stored at {@code key} when scored high to low.
     * <p>
     * <br>
     * Returns {@literal null} when the {@code value} is not contained in the sorted set.
     * <p>
     * <code>
     * <pre>
     * ZREVRANK key member
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N))
     *
     * @param key   the key
     * @param value the value
     * @return
     */
    Long reverseRank(String key, Object value);

    /**
     * Get a set of elements from sorted set at {@code key} using natural ordering bounded by the given {@code start} and
     * {@code end} index.
     * <p>
     * Convenience method that applies default limitation. *
     * <p>
     * <code>
     * <pre>
     * ZRANGE key start end
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of elements
     * returned.
     *
     * @param key   the key
     * @param start
     * @param end
     * @return
     */
    Set<V> range(String key, long start, long end);

    /**
     * Get a set of elements from sorted set at {@code key} along with their scores using natural ordering bounded by the
     * given {@code start} and {@code end} index.
     * <p>
     * <p>
     * <code>
     * <pre>
     * ZRANGE key start end WITHSCORES
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of elements
     * returned.
     *
     * @param key   the key
     * @param start
     * @param end
     * @return
     */
    Set<ZSetOperations.TypedTuple<V>> rangeWithScores(String key, long start, long end);

    /**
     * Get a set of all elements from sorted set at {@code key} with score between {@code min} and {@code max} ordered
     * from low to high.
     * <p>
     * Derived from default range implementation bounded by [{@link Double#MIN_VALUE}][{@link Double#MAX_VALUE}].
     * <p>
     * <code>
     * <pre>
     * ZRANGEBYSCORE key min max
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of elements being
     * returned.
     *
     * @param key the key
     * @param min lower bound score.
     * @param max upper bound score.
     * @return
     */
    Set<V> rangeByScore(String key, double min, double max);

    /**
     * Get a set of all elements from sorted set at {@code key} along with their scores with scores between lower bound
     * {@code min} and upper bound {@code max} ordered from low to high.
     * <p>
     * Derived from default range implementation bounded by [{@link Double#MIN_VALUE}][{@link Double#MAX_VALUE}].
     * <p>
     * <code>
     * <pre>
     * ZRANGEBYSCORE key min max WITHSCORES
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of elements being
     * returned.
     *
     * @param key the key
     * @param min lower bound score.
     * @param max upper bound score.
     * @return
     */
    Set<ZSetOperations.TypedTuple<V>> rangeByScoreWithScores(String key, double min, double max);

    /**
     * Get a set of elements from sorted set at {@code key} using their {@literal reverse} ordering bounded by the given
     * {@code start} and {@code end} index.
     * <p>
     * Convenience method that applies default limitation.
     * <p>
     * <code>
     * <pre>
     * ZREVRANGE key start end
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of elements
     * returned.
     *
     * @param key the key
     * @param start start index
     * @param end end index
     * @return
     */
    Set<V> reverseRange(String key, long start, long end);

    /**
     * Get a set of elements from sorted set at {@code key} along with their scores using their {@literal reverse}
     * ordering bounded by the given {@code start} and {@code end} index.
     * <p>
     * <code>
     * <pre>
     * ZREVRANGE key start end WITHSCORES
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of elements
     * returned.
     *
     * @param key the key
     * @param start start index
     * @param end end index
     * @return
     */
    Set<ZSetOperations.TypedTuple<V>> reverseRangeWithScores(String key, long start, long end);

    /**
     * Get a set of elements with score between {@code min} and {@code max} from sorted set at {@code key} ordered from
     * high to low.
     * <p>
     * Derived from default range implementation bounded by [{@link Double#MIN_VALUE}] and [{@link Double#MAX_VALUE}].
     * <p>
     * <code>
     * <pre>
     * ZREVRANGEBYSCORE key max min
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of elements being
     * returned.
     *
     * @param key the key
     * @param min lower bound score.
     * @param max upper bound score.
     * @return
     */
    Set<V> reverseRangeByScore(String key, double min, double max);

    /**
     * Get a set of elements with score between {@code min} and {@code max} along with respective score from sorted set
     * at {@code key} ordered from high to low.
     * <p>
     * Derived from default range implementation bounded by [{@link Double#MIN_VALUE}] and [{@link Double#MAX_VALUE}].
     * <p>
     * <code>
     * <pre>
     * ZREVRANGEBYSCORE key max min WITHSCORES
     * </pre>
     * </code>
     *
     * @param key the key
     * @param min lower bound score.
     * @param max upper bound score.
     * @return
     */
    Set<ZSetOperations.TypedTuple<V>> reverseRangeByScoreWithScores(String key, double min, double max);

    /**
     * Count number of elements within sorted set with scores between {@code min} and {@code max}.
     * <p>
     * <p>
     * <code>
     * <pre>
     * ZCOUNT myset -inf +inf
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of values in the
     * specified score range.
     *
     * @param key the key
     * @param min lower bound score.
     * @param max upper bound score.
     * @return
     */
    Long count(String key, double min, double max);

    /**
     * <code>
     * <pre>
     * ZCOUNT myset -inf +inf
     * </pre>
     * </code>
     *
     * @param key the key
     * @return
     */
    Long size(String key);

    /**
     * <code>
     * <pre>
     * ZCARD key
     * </pre>
     * </code>
     *
     * @param key the key
     * @return
     */
    Long zCard(String key);

    /**
     * Get the score of element with {@code value} from sorted set at {@code key}.
     * <p>
     * Returns {@literal null} when {@code value} is not contained in the sorted set.
     * <p>
     * <code>
     * <pre>
     * ZSCORE key member
     * </pre>
     * </code>
     * <p>
     * Complexity: O(1)
     *
     * @param key the key
     * @param value the value
     * @return
     */
    Double score(String key, Object value);

    /**
     * Removes elements within the index range of {@code start} and {@code end} from the sorted set. Removal is done by
     * offsets relative to the lowest scoring elements.
     * <p>
     * <code>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of elements
     * removed.
     * </code>
     * <p>
     * <code>
     * <pre>
     *     ZREMRANGEBYRANK key start end
     * </pre>
     * </code>
     *
     * @param key the key
     * @param start
     * @param end
     * @return
     */
    Long removeRange(String key, long start, long end);

    /**
     * Removes elements with score between {@code min} and {@code max} from the sorted set.
     * <p>
     * <code>
     * <pre>
     * ZREMRANGEBYSCORE key min max
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of elements
     * removed by the operation.
     *
     * @param key the key
     * @param min lower bound score.
     * @param max upper bound score.
     * @return
     */
    Long removeRangeByScore(String key, double min, double max);


    /**
     * Union sorted set stored at {@code key} with given {@code otherKey} and store result in destination {@code key}.
     * <p>
     * Lexicographic ordering is used for elements with equal score.
     * <p>
     * <code>
     * <pre>
     * ZUNIONSTORE destination numkeys key [key ...] [WEIGHTS weight [weight ...]] [SUM|MIN|MAX]
     * </pre>
     * </code>
     *
     * @param key the key
     * @param otherKey must not be {@literal null}.
     * @param destKey must not be {@literal null}.
     * @return The number of elements in the resulting sorted set stored at {@code destKey}.
     */
    Long unionAndStore(String key, K otherKey, K destKey);

    /**
     * Union sorted set stored at {@code sets} with given {@code otherKeys} and store result in destination {@code key}.
     * <p>
     * Lexicographic ordering is used for elements with equal score.
     * <p>
     * <p>
     * <code>
     * <pre>
     * ZUNIONSTORE destination numkeys key [key ...] [WEIGHTS weight [weight ...]] [SUM|MIN|MAX]
     * </pre>
     * </code>
     *
     * @param key the key
     * @param otherKeys must not be {@literal null} nor contain {@literal null} elements.
     * @param destKey must not be {@literal null}.
     * @return The number of elements in the resulting sorted set stored at {@code destKey}.
     */
    Long unionAndStore(String key, Collection<K> otherKeys, K destKey);

    /**
     * Union sorted set stored at {@code sets} with given {@code otherKeys} and store result in destination {@code key}.
     * <p>
     * Lexicographic ordering is used for elements with equal score.
     * <p>
     * <p>
     * <code>
     * <pre>
     * ZUNIONSTORE destination numkeys key [key ...] [WEIGHTS weight [weight ...]] [SUM|MIN|MAX]
     * </pre>
     * </code>
     *
     * @param key the key
     * @param otherKeys must not be {@literal null} nor contain {@literal null} elements.
     * @param destKey must not be {@literal null}.
     * @param aggregate aggregate function must not be {@literal null}.
     * @return The number of elements in the resulting sorted set stored at {@code destKey}.
     */
    Long unionAndStore(String key, Collection<K> otherKeys, K destKey, RedisZSetCommands.Aggregate aggregate);

    /**
     * Union sorted set stored at {@code sets} with given {@code otherKeys} and store result in destination {@code key}.
     * <p>
     * Lexicographic ordering is used for elements with equal score.
     * <p>
     * <p>
     * <code>
     * <pre>
     * ZUNIONSTORE destination numkeys key [key ...] [WEIGHTS weight [weight ...]] [SUM|MIN|MAX]
     * </pre>
     * </code>
     *
     * @param key the key
     * @param otherKeys must not be {@literal null} nor contain {@literal null} elements.
     * @param destKey must not be {@literal null}.
     * @param aggregate aggregate function must not be {@literal null}.
     * @param weights multiplication factor must not be {@literal null}.
     * @return the number of elements in the resulting sorted set stored at {@code destKey}.
     */
    Long unionAndStore(String key, Collection<K> otherKeys, K destKey, RedisZSetCommands.Aggregate aggregate,
                              RedisZSetCommands.Weights weights);

    /**
     * Intersect sorted set stored at {@code key} with given {@code otherKey} and store result in destination {@code
     * key}.
     * <p>
     * Lexicographic ordering is used for elements with equal score.
     * <p>
     * <code>
     * <pre>
     * ZINTERSTORE destination numkeys key [key ...] [WEIGHTS weight [weight ...]] [SUM|MIN|MAX]
     * </pre>
     * </code>
     *
     * @param key
     * @param otherKey must not be {@literal null}.
     * @param destKey must not be {@literal null}.
     * @return the number of elements in the resulting sorted set stored at {@code destKey}.
     */
    Long intersectAndStore(String key, K otherKey, K destKey);

    /**
     * Intersect sorted set stored at {@code sets} with given {@code otherKeys} and store result in destination {@code
     * key}.
     * <p>
     * Lexicographic ordering is used for elements with equal score.
     * <p>
     * <p>
     * <code>
     * <pre>
     * ZINTERSTORE destination numkeys key [key ...] [WEIGHTS weight [weight ...]] [SUM|MIN|MAX]
     * </pre>
     * </code>
     *
     * @param key
     * @param otherKeys must not be {@literal null} nor contain {@literal null} elements.
     * @param destKey must not be {@literal null}.
     * @return the number of elements in the resulting sorted set stored at {@code destKey}.
     */
    Long intersectAndStore(String key, Collection<K> otherKeys, K destKey);

    /**
     * Intersect sorted set stored at {@code sets} with given {@code otherKeys} and store result in destination {@code
     * key}.
     * <p>
     * Lexicographic ordering is used for elements with equal score.
     * <p>
     * <p>
     * <code>
     * <pre>
     * ZINTERSTORE destination numkeys key [key ...] [WEIGHTS weight [weight ...]] [SUM|MIN|MAX]
     * </pre>
     * </code>
     *
     * @param key
     * @param otherKeys must not be {@literal null} nor contain {@literal null} elements.
     * @param destKey must not be {@literal null}.
     * @param aggregate aggregate function must not be {@literal null}.
     * @return the number of elements in the resulting sorted set stored at {@code destKey}.
     */
    Long intersectAndStore(String key, Collection<K> otherKeys, K destKey, RedisZSetCommands.Aggregate aggregate);

    /**
     * Intersect sorted set stored at {@code sets} with given {@code otherKeys} and store result in destination {@code
     * key}.
     * <p>
     * Lexicographic ordering is used for elements with equal score.
     * <p>
     * <p>
     * <code>
     * <pre>
     * ZINTERSTORE destination numkeys key [key ...] [WEIGHTS weight [weight ...]] [SUM|MIN|MAX]
     * </pre>
     * </code>
     *
     * @param key
     * @param otherKeys must not be {@literal null} nor contain {@literal null} elements.
     * @param destKey must not be {@literal null}.
     * @param aggregate aggregate function must not be {@literal null}.
     * @param weights multiplication factor must not be {@literal null}.
     * @return The number of elements in the resulting sorted set stored at {@code destKey}.
     */
    Long intersectAndStore(String key, Collection<K> otherKeys, K destKey, RedisZSetCommands.Aggregate aggregate,
                                  RedisZSetCommands.Weights weights);

    /**
     * Use a {@link Cursor} to iterate over entries in {@literal Sorted Set KEY}.
     * Elements held by the {@link Cursor} are not bound to the redis read/write operations as the sorted set is already read from redis.
     *
     * @param options the {@link ScanOptions} holding details for the iteration. Must not be {@literal null}.
     * @return {@link Cursor} implementation to use for scanning the range. Must be closed after use.
     */
    Cursor<ZSetOperations.TypedTuple<V>> scan(String key, ScanOptions options);

    /**
     * Retrieve all members of the sorted set stored at {@code key} between {@code min} and {@code max} sorted
     * lexicographically.
     * <p>
     * Requires all elements in the sorted set at {@code key} to have the same score.*
     * <p>
     * <code>
     * <pre>
     *     ZRANGEBYLEX key min max
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of elements to be being returned.
     *
     * @param key the key
     * @param range must not be {@literal null}.
     * @return
     */
    Set<V> rangeByLex(String key, RedisZSetCommands.Range range);

    /**
     * Retrieve all members of the sorted set stored at {@code key} between {@code min} and {@code max} sorted
     * lexicographically.
     * <p>
     * Requires all elements in the sorted set at {@code key} to have the same score.*
     * <p>
     * <code>
     * <pre>
     *     ZRANGEBYLEX key min max
     * </pre>
     * </code>
     * <p>
     * Complexity: O(log(N)+M) with N being the number of elements in the sorted set and M the number of elements to be being returned.
     *
     * @param key the key
     * @param range must not be {@literal null}.
     * @param limit the lexicographical limit.
     * @return
     */
    Set<V> rangeByLex(String key, RedisZSetCommands.Range range, RedisZSetCommands.Limit limit);

    /**
     * @return RedisOperations
     */
    RedisOperations<K, V> getOperations(String key);
}

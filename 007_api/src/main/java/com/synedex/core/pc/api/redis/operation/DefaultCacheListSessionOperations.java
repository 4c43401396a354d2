/*
 * Exposes a Redis list stored under a per-subject key, with each operation delegated to a Spring
 * bound list view built from the inherited redisKey and redisTemplate. Most methods put the Redis
 * call in try/finally so the inherited after hook runs even on failure: pushes, inserts, remove
 * and set pass SET, while the other wrapped calls pass VISIT. getOperations, expire, expireAt and
 * persist call the view directly with no hook. Subjects are addressed independently, and no list
 * state is kept here.
 */
package com.synedex.core.pc.api.redis.operation;

import com.synedex.core.pc.api.redis.enums.RedisRefreshEnum;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.connection.DataType;
import org.springframework.data.redis.core.BoundListOperations;
import org.springframework.data.redis.core.RedisOperations;

import static com.synedex.core.pc.api.redis.enums.RedisRefreshEnum.SET;
import static com.synedex.core.pc.api.redis.enums.RedisRefreshEnum.VISIT;

public class DefaultCacheListSessionOperations<V> extends AbstractSessionOperations implements CacheListSessionOperations<V> {

    public DefaultCacheListSessionOperations(ApplicationContext applicationContext, String prefix,
            RedisRefreshEnum redisRefresh, long timeout, TimeUnit unit) {
        super(applicationContext, prefix, redisRefresh, timeout, unit);
    }

    /**
     * A new bound view is made on each call, so every method resolves the subject's key afresh and
     * nothing is cached per subject.
     */
    private BoundListOperations<String, V> getBoundOperations(String subject) {
        return redisTemplate().boundListOps(redisKey(subject));
    }

    /**
     * Hands back the template itself; commands sent through it run no after hook.
     */
    @Override
    public RedisOperations<String, V> getOperations(String subject) {
        return getBoundOperations(subject).getOperations();
    }

    /**
     * Indexes are inclusive and may count back from the tail. range(s, 0, -1) returns the whole
     * list, and an absent key yields an empty list.
     */
    @Override
    public List<V> range(String subject, long start, long end) {
        try {
            return getBoundOperations(subject).range(start, end);
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * LTRIM keeps only the inclusive span start..end: trim(s, 0, 99) keeps the first 100 elements.
     * This call passes VISIT to the hook.
     */
    @Override
    public void trim(String subject, long start, long end) {
        try {
            getBoundOperations(subject).trim(start, end);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Long size(String subject) {
        try {
            return getBoundOperations(subject).size();
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Returns the list length after the push, so pushing onto an absent list returns 1.
     */
    @Override
    public Long leftPush(String subject, V value) {
        try {
            return getBoundOperations(subject).leftPush(value);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long leftPushAll(String subject, V... values) {
        try {
            return getBoundOperations(subject).leftPushAll(values);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Pushes only when the list already exists; otherwise it returns 0 and writes nothing, though
     * the SET hook still runs.
     */
    @Override
    public Long leftPushIfPresent(String subject, V value) {
        try {
            return getBoundOperations(subject).leftPushIfPresent(value);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Inserts value before the first occurrence of pivot. It returns -1 when pivot is absent, and
     * the hook runs either way.
     */
    @Override
    public Long leftPush(String subject, V pivot, V value) {
        try {
            return getBoundOperations(subject).leftPush(pivot, value);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long rightPush(String subject, V value) {
        try {
            return getBoundOperations(subject).rightPush(value);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long rightPushAll(String subject, V... values) {
        try {
            return getBoundOperations(subject).rightPushAll(values);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long rightPushIfPresent(String subject, V value) {
        try {
            return getBoundOperations(subject).rightPushIfPresent(value);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Same as the left-side pivot insert but places value after pivot.
     */
    @Override
    public Long rightPush(String subject, V pivot, V value) {
        try {
            return getBoundOperations(subject).rightPush(pivot, value);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Removes and returns the head element, or null for an empty or absent list, and passes VISIT
     * to the hook.
     */
    @Override
    public V leftPop(String subject) {
        try {
            return getBoundOperations(subject).leftPop();
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Blocks up to the timeout waiting for an element and returns null if none arrives. The hook
     * only runs once that wait ends.
     */
    @Override
    public V leftPop(String subject, long timeout, TimeUnit unit) {
        try {
            return getBoundOperations(subject).leftPop(timeout, unit);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public V rightPop(String subject) {
        try {
            return getBoundOperations(subject).rightPop();
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public V rightPop(String subject, long timeout, TimeUnit unit) {
        try {
            return getBoundOperations(subject).rightPop(timeout, unit);
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * A positive count removes matches from the head, a negative one from the tail, and zero
     * removes all of them. remove(s, 2, "a") on [a,b,a,a] leaves [b,a].
     */
    @Override
    public Long remove(String subject, long i, Object value) {
        try {
            return getBoundOperations(subject).remove(i, value);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * A negative index counts from the tail, with -1 as the last element. An out-of-range index
     * returns null.
     */
    @Override
    public V index(String subject, long index) {
        try {
            return getBoundOperations(subject).index(index);
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * LSET on an index outside the list fails with an error; the SET hook still runs through
     * finally.
     */
    @Override
    public void set(String subject, long index, V value) {
        try {
            getBoundOperations(subject).set(index, value);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public String getKey(String subject) {
        try {
            return getBoundOperations(subject).getKey();
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public DataType getType(String subject) {
        try {
            return getBoundOperations(subject).getType();
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * The time to live is fetched before the VISIT hook runs.
     */
    @Override
    public Long getExpire(String subject) {
        try {
            return getBoundOperations(subject).getExpire();
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Sets the expiry without any after hook, as do expireAt and persist below.
     */
    @Override
    public Boolean expire(String subject, long timeout, TimeUnit unit) {
        return getBoundOperations(subject).expire(timeout, unit);
    }

    @Override
    public Boolean expireAt(String subject, Date date) {
        return getBoundOperations(subject).expireAt(date);
    }

    @Override
    public Boolean persist(String subject) {
        return getBoundOperations(subject).persist();
    }
}

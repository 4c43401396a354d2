/*
 * Exposes a single Redis string value stored under a per-subject key through a raw Spring bound
 * value view. Each call derives the key from the subject through the inherited redisKey and
 * redisTemplate. Most methods run the Redis call in try/finally, so the inherited after hook
 * always runs for the subject: with SET for every write, counter or append, and with VISIT for
 * reads. getOperations, expire, expireAt and persist call the view directly and skip the hook.
 */
package com.synedex.core.pc.api.redis.operation;

import com.synedex.core.pc.api.redis.enums.RedisRefreshEnum;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.connection.DataType;
import org.springframework.data.redis.core.BoundValueOperations;
import org.springframework.data.redis.core.RedisOperations;

import static com.synedex.core.pc.api.redis.enums.RedisRefreshEnum.SET;
import static com.synedex.core.pc.api.redis.enums.RedisRefreshEnum.VISIT;

public class DefaultCacheValueSessionOperations extends AbstractSessionOperations implements CacheValueSessionOperations {

    public DefaultCacheValueSessionOperations(ApplicationContext applicationContext, String prefix,
            RedisRefreshEnum redisRefresh, long timeout, TimeUnit unit) {
        super(applicationContext, prefix, redisRefresh, timeout, unit);
    }

    /**
     * Rebuilt on every call from the subject's derived key. The view is raw, so values come back
     * as Object.
     */
    private BoundValueOperations getBoundOperations(String subject) {
        return redisTemplate().boundValueOps(redisKey(subject));
    }

    /**
     * Returns the template itself, so anything done through it runs no after hook.
     */
    @Override
    public RedisOperations getOperations(String subject) {
        return getBoundOperations(subject).getOperations();
    }
    
    @Override
    public void set(String subject, Object value) {
        try {
            getBoundOperations(subject).set(value);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Overwrites the stored bytes starting at offset with the serialized value rather than
     * replacing the whole string.
     */
    @Override
    public void set(String subject, Object value, long offset) {
        try {
            getBoundOperations(subject).set(value, offset);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Stores the value and its expiry in one command, then runs the SET hook.
     */
    @Override
    public void set(String subject, Object value, long timeout, TimeUnit unit) {
        try {
            getBoundOperations(subject).set(value, timeout, unit);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Returns false and writes nothing when the key already exists; the SET hook still runs
     * through finally.
     */
    @Override
    public Boolean setIfAbsent(String subject, Object value) {
        try {
            return getBoundOperations(subject).setIfAbsent(value);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Boolean setIfAbsent(String subject, Object value, long l, TimeUnit timeUnit) {
        try {
            return getBoundOperations(subject).setIfAbsent(value, l, timeUnit);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Writes only when the key already exists, returning false otherwise.
     */
    @Override
    public Boolean setIfPresent(String subject, Object value) {
        try {
            return getBoundOperations(subject).setIfPresent(value);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Boolean setIfPresent(String subject, Object value, long l, TimeUnit timeUnit) {
        try {
            return getBoundOperations(subject).setIfPresent(value, l, timeUnit);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Object get(String subject) {
        try {
            return getBoundOperations(subject).get();
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Offsets are inclusive and may count from the end, so get(s, 0, -1) returns the whole string.
     */
    @Override
    public String get(String subject, long start, long end) {
        try {
            return getBoundOperations(subject).get(start, end);
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Returns the previous value, or null when the key was absent, after storing the new one.
     */
    @Override
    public Object getAndSet(String subject, Object value) {
        try {
            return getBoundOperations(subject).getAndSet(value);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * INCR treats an absent key as 0, so the first call returns 1. A non-integer value makes the
     * call fail, while the hook still runs.
     */
    @Override
    public Long increment(String subject) {
        try {
            return getBoundOperations(subject).increment();
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long increment(String subject, long delta) {
        try {
            return getBoundOperations(subject).increment(delta);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Floating-point variant: a value of 2.5 incremented by 0.5 returns 3.0.
     */
    @Override
    public Double increment(String subject, double delta) {
        try {
            return getBoundOperations(subject).increment(delta);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long decrement(String subject) {
        try {
            return getBoundOperations(subject).decrement();
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Subtracts l: a value of 10 decremented by 3 returns 7, and an absent key becomes -3.
     */
    @Override
    public Long decrement(String subject, long l) {
        try {
            return getBoundOperations(subject).decrement(l);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Returns the new length: appending "lo" to "hel" returns 5, and an absent key is treated as
     * empty.
     */
    @Override
    public Integer append(String subject, String value) {
        try {
            return getBoundOperations(subject).append(value);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Returns the stored string's length, which is 0 for an absent key.
     */
    @Override
    public Long size(String subject) {
        try {
            return getBoundOperations(subject).size();
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Object getKey(String subject) {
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
     * The time to live is read before the VISIT hook runs.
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
     * Sets the expiry with no hook, as expireAt and persist below also do.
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

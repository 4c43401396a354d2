/*
 * Exposes a Redis hash stored under a per-subject key as typed field operations. Each call derives
 * the key from the subject through the inherited redisKey and redisTemplate, then delegates to a
 * Spring bound hash view. Most methods wrap the Redis call in try/finally, so the inherited after
 * hook runs even when the call throws: with VISIT for reads and with SET for writes.
 * getOperations, expire, expireAt and persist call the bound view directly and run no hook. No
 * per-subject state is kept in this class beyond what the parent holds.
 */
package com.synedex.core.pc.api.redis.operation;

import com.synedex.core.pc.api.redis.enums.RedisRefreshEnum;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.connection.DataType;
import org.springframework.data.redis.core.BoundHashOperations;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.ScanOptions;

import static com.synedex.core.pc.api.redis.enums.RedisRefreshEnum.SET;
import static com.synedex.core.pc.api.redis.enums.RedisRefreshEnum.VISIT;

public class DefaultCacheHashSessionOperations<HK, HV> extends AbstractSessionOperations implements CacheHashSessionOperations<HK, HV> {
    
    /**
     * Hands the refresh mode and timeout to the parent. The two-argument constructor below leaves
     * them to whatever the parent's shorter constructor sets.
     */
    public DefaultCacheHashSessionOperations(ApplicationContext applicationContext, String prefix,
            RedisRefreshEnum redisRefresh, long timeout, TimeUnit unit) {
        super(applicationContext, prefix, redisRefresh, timeout, unit);
    }

    public DefaultCacheHashSessionOperations(ApplicationContext applicationContext, String prefix) {
        super(applicationContext, prefix);
    }

    /**
     * Builds a fresh bound view on every call from the subject's derived key, so nothing is cached
     * per subject and each method addresses the key as computed at call time.
     */
    private BoundHashOperations<String, HK, HV> getBoundOperations(String subject) {
        return redisTemplate().boundHashOps(redisKey(subject));
    }

    /**
     * Returns the underlying template without running the hook, so any command issued through it
     * bypasses after entirely.
     */
    @Override
    public RedisOperations getOperations(String subject) {
        return getBoundOperations(subject).getOperations();
    }

    /**
     * A missing hash or field gives false rather than an error. The hook runs in finally whether
     * the check succeeds or throws.
     */
    @Override
    public Boolean hasKey(String subject, HK key) {
        try {
            return getBoundOperations(subject).hasKey(key);
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * HINCRBY starts an absent field at zero: incrementing a missing field by 5 returns 5, and a
     * field holding 3 becomes 8.
     */
    @Override
    public Long increment(String subject, HK key, long delta) {
        try {
            return getBoundOperations(subject).increment(key, delta);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Floating-point variant: a field holding 1.5 incremented by 0.25 returns 1.75.
     */
    @Override
    public Double increment(String subject, HK key, double delta) {
        try {
            return getBoundOperations(subject).increment(key, delta);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public HV get(String subject, HK key) {
        try {
            return getBoundOperations(subject).get(key);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public void put(String subject, HK key, HV value) {
        try {
            getBoundOperations(subject).put(key, value);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Returns false and writes nothing when the field already exists, yet the SET hook still runs
     * because it sits in finally.
     */
    @Override
    public Boolean putIfAbsent(String subject, HK key, HV value) {
        try {
            return getBoundOperations(subject).putIfAbsent(key, value);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Results follow the order of keys, with null in the slot of each field that is missing.
     */
    @Override
    public List<HV> multiGet(String subject, Collection<HK> keys) {
        try {
            return getBoundOperations(subject).multiGet(keys);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public void putAll(String subject, Map<? extends HK, ? extends HV> m) {
        try {
            getBoundOperations(subject).putAll(m);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Set<HK> keys(String subject) {
        try {
            return getBoundOperations(subject).keys();
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Long lengthOfValue(String subject, HK hk) {
        try {
            return getBoundOperations(subject).lengthOfValue(hk);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public List<HV> values(String subject) {
        try {
            return getBoundOperations(subject).values();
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
     * Returns how many of the given fields existed and were removed. The SET hook runs even when
     * that count is zero.
     */
    @Override
    public Long delete(String subject, HK... keys) {
        try {
            return getBoundOperations(subject).delete(keys);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Map<HK, HV> entries(String subject) {
        try {
            return getBoundOperations(subject).entries();
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * The finally block runs as soon as the cursor is returned, before the caller iterates it. The
     * VISIT hook therefore does not wait for the scan to be consumed.
     */
    @Override
    public Cursor<Map.Entry<HK, HV>> scan(String subject, ScanOptions options) {
        try {
            return getBoundOperations(subject).scan(options);
        } finally {
            after(subject, VISIT);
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
     * The remaining time to live is read before the hook runs, so the returned value reflects the
     * expiry as it stood before after was called.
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
     * Applies the timeout with no after hook following it; the same holds for expireAt and persist
     * below.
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

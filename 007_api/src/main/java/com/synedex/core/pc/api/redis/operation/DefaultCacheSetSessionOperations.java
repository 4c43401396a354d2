/*
 * Exposes a Redis set stored under a per-subject key through a raw Spring bound set view, so
 * members and results are untyped Objects. Each call derives the key from the subject through the
 * inherited redisKey and redisTemplate. Most methods run the Redis call in try/finally so the
 * inherited after hook always runs for the subject: with SET for add, remove, move and the store
 * variants, and with VISIT for the rest. The other keys passed to diff, intersect, union and move
 * are used as given, never passed through redisKey, and never given a hook. getOperations, expire,
 * expireAt and persist call the view directly with no hook.
 */
package com.synedex.core.pc.api.redis.operation;

import com.synedex.core.pc.api.redis.enums.RedisRefreshEnum;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.connection.DataType;
import org.springframework.data.redis.core.BoundSetOperations;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.ScanOptions;

import static com.synedex.core.pc.api.redis.enums.RedisRefreshEnum.SET;
import static com.synedex.core.pc.api.redis.enums.RedisRefreshEnum.VISIT;

public class DefaultCacheSetSessionOperations extends AbstractSessionOperations implements CacheSetSessionOperations {

    public DefaultCacheSetSessionOperations(ApplicationContext applicationContext, String prefix,
            RedisRefreshEnum redisRefresh, long timeout, TimeUnit unit) {
        super(applicationContext, prefix, redisRefresh, timeout, unit);
    }

    /**
     * The view is raw and rebuilt per call, so callers must cast results and nothing is cached
     * between calls.
     */
    private BoundSetOperations getBoundOperations(String subject) {
        return redisTemplate().boundSetOps(redisKey(subject));
    }

    /**
     * Returns the template directly, and commands run through it bypass the after hook.
     */
    @Override
    public RedisOperations getOperations(String subject) {
        return getBoundOperations(subject).getOperations();
    }

    /**
     * Returns the members of this subject's set that are not in the set at key: {a,b,c} minus {b}
     * gives {a,c}. key is a raw Redis key, not a subject.
     */
    @Override
    public Set diff(String subject, Object key) {
        try {
            return getBoundOperations(subject).diff(key);
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Subtracts every set in keys: {a,b,c} minus {b} and {c} gives {a}.
     */
    @Override
    public Set diff(String subject, Collection keys) {
        try {
            return getBoundOperations(subject).diff(keys);
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * The result is written to destKey, but the hook receives the subject, so only the source key
     * goes through after.
     */
    @Override
    public void diffAndStore(String subject, Object key, Object destKey) {
        try {
            getBoundOperations(subject).diffAndStore(key, destKey);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public void diffAndStore(String subject, Collection keys, Object destKey) {
        try {
            getBoundOperations(subject).diffAndStore(keys, destKey);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Members common to both sets: {a,b} with {b,c} gives {b}.
     */
    @Override
    public Set intersect(String subject, Object key) {
        try {
            return getBoundOperations(subject).intersect(key);
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Intersects with every set in keys, so any empty or absent one makes the result empty.
     */
    @Override
    public Set intersect(String subject, Collection keys) {
        try {
            return getBoundOperations(subject).intersect(keys);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public void intersectAndStore(String subject, Object key, Object destKey) {
        try {
            getBoundOperations(subject).intersectAndStore(key, destKey);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public void intersectAndStore(String subject, Collection keys, Object destKey) {
        try {
            getBoundOperations(subject).intersectAndStore(keys, destKey);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * All members of either set, each once: {a,b} with {b,c} gives {a,b,c}.
     */
    @Override
    public Set union(String subject, Object key) {
        try {
            return getBoundOperations(subject).union(key);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set union(String subject, Collection keys) {
        try {
            return getBoundOperations(subject).union(keys);
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Overwrites destKey with the union; as with the other store variants, the hook sees only the
     * subject.
     */
    @Override
    public void unionAndStore(String subject, Object key, Object destKey) {
        try {
            getBoundOperations(subject).unionAndStore(key, destKey);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public void unionAndStore(String subject, Collection keys, Object destKey) {
        try {
            getBoundOperations(subject).unionAndStore(keys, destKey);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Returns only the number of newly added members: adding a, a and b to {b} returns 1.
     */
    @Override
    public Long add(String subject, Object[] values) {
        try {
            return getBoundOperations(subject).add(values);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Boolean isMember(String subject, Object o) {
        try {
            return getBoundOperations(subject).isMember(o);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set members(String subject) {
        try {
            return getBoundOperations(subject).members();
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Moves value from this set into destKey and returns false when value was not a member. SET is
     * passed for the subject only.
     */
    @Override
    public Boolean move(String subject, Object destKey, Object value) {
        try {
            return getBoundOperations(subject).move(destKey, value);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Returns a member without removing it, or null for an empty set.
     */
    @Override
    public Object randomMember(String subject) {
        try {
            return getBoundOperations(subject).randomMember();
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Returns up to count distinct members, and fewer when the set is smaller than count.
     */
    @Override
    public Set distinctRandomMembers(String subject, long count) {
        try {
            return getBoundOperations(subject).distinctRandomMembers(count);
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Members may repeat: asking for 5 from {a} returns five copies of a.
     */
    @Override
    public List randomMembers(String subject, long count) {
        try {
            return getBoundOperations(subject).randomMembers(count);
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Returns how many of the given values were present and removed.
     */
    @Override
    public Long remove(String subject, Object... values) {
        try {
            return getBoundOperations(subject).remove(values);
        } finally {
            after(subject, SET);
        }
    }

    /**
     * Removes and returns a random member, passing VISIT to the hook.
     */
    @Override
    public Object pop(String subject) {
        try {
            return getBoundOperations(subject).pop();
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
     * The hook runs when the cursor is returned, before the caller iterates it.
     */
    @Override
    public Cursor scan(String subject, ScanOptions options) {
        try {
            return getBoundOperations(subject).scan(options);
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

    @Override
    public Long getExpire(String subject) {
        try {
            return getBoundOperations(subject).getExpire();
        } finally {
            after(subject, VISIT);
        }
    }

    /**
     * Applies the timeout with no hook, as expireAt and persist below also do.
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

/*
 * Sorted-set commands against one session key per subject. Each call binds to redisKey(subject)
 * and runs a single Redis command. Then, in a finally block, it calls after with SET for commands
 * that change the set and with VISIT for reads, so the refresh rule is applied even when the
 * command throws. before is not called here. expire, expireAt and persist skip after, which leaves
 * the expiry they set untouched by the refresh rule.
 */
package com.synedex.core.pc.api.redis.operation;

import com.synedex.core.pc.api.redis.enums.RedisRefreshEnum;

import java.util.Collection;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.connection.DataType;
import org.springframework.data.redis.connection.RedisZSetCommands;
import org.springframework.data.redis.core.BoundZSetOperations;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.ScanOptions;

import static com.synedex.core.pc.api.redis.enums.RedisRefreshEnum.SET;
import static com.synedex.core.pc.api.redis.enums.RedisRefreshEnum.VISIT;

/**
 * Sorted-set operations using raw types, as the set sibling. The other keys given to the Store
 * forms go to Redis as passed, not through redisKey.
 */
public class DefaultCacheZSetSessionOperations extends AbstractSessionOperations implements CacheZSetSessionOperations {

    /**
     * All settings go to the base class; this class keeps no state of its own.
     */
    public DefaultCacheZSetSessionOperations(ApplicationContext applicationContext, String prefix,
            RedisRefreshEnum redisRefresh, long timeout, TimeUnit unit) {
        super(applicationContext, prefix, redisRefresh, timeout, unit);
    }

    /**
     * A fresh bound view is made on each call; nothing is cached, so every method resolves the key
     * again.
     */
    private BoundZSetOperations getBoundOperations(String subject) {
        return redisTemplate().boundZSetOps(redisKey(subject));
    }

    @Override
    public RedisOperations getOperations(String subject) {
        // Gives the whole template without binding or refreshing the key; no after is run.
        return getBoundOperations(subject).getOperations();
    }

    @Override
    public Boolean add(String subject, Object value, double score) {
        try {
            // True when the value is new, false when it was already present and only its score
            // changed.
            return getBoundOperations(subject).add(value, score);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long add(String subject, Set tuples) {
        try {
            // Number of newly added members; members already present get their new score but
            // aren't counted.
            return getBoundOperations(subject).add(tuples);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long remove(String subject, Object... values) {
        try {
            // Counts only values that were present; the SET refresh runs even when nothing was
            // removed.
            return getBoundOperations(subject).remove(values);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Double incrementScore(String subject, Object value, double delta) {
        try {
            // An absent member starts from 0, so a delta of 2.5 on a missing value gives 2.5; a
            // negative delta lowers the score.
            return getBoundOperations(subject).incrementScore(value, delta);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long rank(String subject, Object value) {
        try {
            // Zero-based position by ascending score, or null when the value isn't a member.
            return getBoundOperations(subject).rank(value);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Long reverseRank(String subject, Object value) {
        try {
            // Zero-based from the highest score, so the top member gets 0.
            return getBoundOperations(subject).reverseRank(value);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set range(String subject, long start, long end) {
        try {
            // Both indexes are inclusive and negatives count from the end, so 0 and -1 return
            // every member in ascending order.
            return getBoundOperations(subject).range(start, end);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set rangeWithScores(String subject, long start, long end) {
        try {
            return getBoundOperations(subject).rangeWithScores(start, end);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set rangeByScore(String subject, double min, double max) {
        try {
            // min and max are inclusive scores.
            return getBoundOperations(subject).rangeByScore(min, max);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set rangeByScoreWithScores(String subject, double min, double max) {
        try {
            return getBoundOperations(subject).rangeByScoreWithScores(min, max);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set reverseRange(String subject, long start, long end) {
        try {
            return getBoundOperations(subject).reverseRange(start, end);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set reverseRangeWithScores(String subject, long start, long end) {
        try {
            return getBoundOperations(subject).reverseRangeWithScores(start, end);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set reverseRangeByScore(String subject, double min, double max) {
        try {
            return getBoundOperations(subject).reverseRangeByScore(min, max);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set reverseRangeByScoreWithScores(String subject, double min, double max) {
        try {
            return getBoundOperations(subject).reverseRangeByScoreWithScores(min, max);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Long count(String subject, double min, double max) {
        try {
            // Members with scores in [min, max], both bounds included.
            return getBoundOperations(subject).count(min, max);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Long size(String subject) {
        try {
            // Same member count as zCard; 0 when the key doesn't exist.
            return getBoundOperations(subject).size();
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Long zCard(String subject) {
        try {
            return getBoundOperations(subject).zCard();
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Double score(String subject, Object value) {
        try {
            // Null when the value isn't a member.
            return getBoundOperations(subject).score(value);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Long removeRange(String subject, long start, long end) {
        try {
            // Removes by inclusive rank, so 0 and 1 drop the two lowest-scored members.
            return getBoundOperations(subject).removeRange(start, end);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long removeRangeByScore(String subject, double min, double max) {
        try {
            // Inclusive score bounds, as in rangeByScore.
            return getBoundOperations(subject).removeRangeByScore(min, max);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long unionAndStore(String subject, Object otherKey, Object destKey) {
        try {
            // after is given only the subject, so the destination key written here gets no refresh
            // from it.
            return getBoundOperations(subject).unionAndStore(otherKey, destKey);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long unionAndStore(String subject, Collection otherKeys, Object destKey) {
        try {
            return getBoundOperations(subject).unionAndStore(otherKeys, destKey);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long unionAndStore(String subject, Collection otherKeys, Object destKey, RedisZSetCommands.Aggregate aggregate) {
        try {
            // Without an aggregate, Redis sums the scores of a member found in several sets.
            return getBoundOperations(subject).unionAndStore(otherKeys, destKey, aggregate);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long unionAndStore(String subject, Collection otherKeys, Object destKey, RedisZSetCommands.Aggregate aggregate, RedisZSetCommands.Weights weights) {
        try {
            // Weights multiply each source's scores before aggregation, in the order of the
            // subject key and then otherKeys.
            return getBoundOperations(subject).unionAndStore(otherKeys, destKey, aggregate, weights);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long intersectAndStore(String subject, Object otherKey, Object destKey) {
        try {
            // Only members present in both the subject set and otherKey are stored, and destKey is
            // overwritten.
            return getBoundOperations(subject).intersectAndStore(otherKey, destKey);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long intersectAndStore(String subject, Collection otherKeys, Object destKey) {
        try {
            return getBoundOperations(subject).intersectAndStore(otherKeys, destKey);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long intersectAndStore(String subject, Collection otherKeys, Object destKey, RedisZSetCommands.Aggregate aggregate) {
        try {
            return getBoundOperations(subject).intersectAndStore(otherKeys, destKey, aggregate);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Long intersectAndStore(String subject, Collection otherKeys, Object destKey, RedisZSetCommands.Aggregate aggregate, RedisZSetCommands.Weights weights) {
        try {
            return getBoundOperations(subject).intersectAndStore(otherKeys, destKey, aggregate, weights);
        } finally {
            after(subject, SET);
        }
    }

    @Override
    public Cursor scan(String subject, ScanOptions options) {
        try {
            // after runs as soon as the cursor is handed back, before any element is fetched;
            // closing the cursor is left to the caller.
            return getBoundOperations(subject).scan(options);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set rangeByLex(String subject, RedisZSetCommands.Range range) {
        try {
            // Lexical ranges give meaningful results only when all members share the same score.
            return getBoundOperations(subject).rangeByLex(range);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Set rangeByLex(String subject, RedisZSetCommands.Range range, RedisZSetCommands.Limit limit) {
        try {
            // limit applies an offset and count to the lexical match, so offset 10 and count 5
            // return at most five members after skipping ten.
            return getBoundOperations(subject).rangeByLex(range, limit);
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Object getKey(String subject) {
        try {
            // Returns the full key bound through redisKey, not the bare subject.
            return getBoundOperations(subject).getKey();
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public DataType getType(String subject) {
        try {
            // ZSET when the key holds a sorted set, NONE when it doesn't exist.
            return getBoundOperations(subject).getType();
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Long getExpire(String subject) {
        try {
            // Reads the remaining life in seconds before after(VISIT) runs, so the value doesn't
            // reflect any refresh made by this call.
            return getBoundOperations(subject).getExpire();
        } finally {
            after(subject, VISIT);
        }
    }

    @Override
    public Boolean expire(String subject, long timeout, TimeUnit unit) {
        // No after here, so the timeout given is the expiry left on the key.
        return getBoundOperations(subject).expire(timeout, unit);
    }

    @Override
    public Boolean expireAt(String subject, Date date) {
        return getBoundOperations(subject).expireAt(date);
    }

    @Override
    public Boolean persist(String subject) {
        // Removes the expiry; a later call that runs after may set one again under the refresh
        // rule.
        return getBoundOperations(subject).persist();
    }
}

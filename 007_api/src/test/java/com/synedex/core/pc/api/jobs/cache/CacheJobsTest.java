/*
 * Checks the Redis-backed cache interfaces in this package: how each @Cache scope builds the key,
 * when the timeout is applied, the value, hash, list, set and sorted-set operations, and
 * CacheUtils' load-once helper. clean() deletes the tests' keys before each test, so expiry checks
 * never see a key left over from an earlier run.
 */
package com.synedex.core.pc.api.jobs.cache;

import com.synedex.core.pc.api.redis.exception.NoSupportClassException;
import com.synedex.core.pc.api.redis.util.CacheUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class CacheJobsTest {
    @Autowired
    TokenCache tokenCache;
    @Autowired
    ProfileCache profileCache;
    @Autowired
    QueueCache queueCache;
    @Autowired
    TagCache tagCache;
    @Autowired
    RankCache rankCache;

    @BeforeEach
    void clean() {
        for (String subject : Arrays.asList("a", "b", "c", null)) {
            // null is included because a test writes under the bare prefix. getKey's result is
            // cast to String so it is passed as one key.
            tokenCache.getOperations(subject).delete((String) tokenCache.getKey(subject));
        }
        profileCache.getOperations("p").delete((String) profileCache.getKey("p"));
        queueCache.getOperations("q").delete((String) queueCache.getKey("q"));
        tagCache.getOperations("t").delete((String) tagCache.getKey("t"));
        rankCache.getOperations("r").delete((String) rankCache.getKey("r"));
    }

    @Test
    void valueCacheKeepsPrefixTimeoutAndCreateRule() {
        // CUSTOM scope with prefix jobs gives the key jobs:TokenCache:subject.
        assertEquals("jobs:TokenCache:a", tokenCache.getKey("a"));
        assertEquals("", tokenCache.getOrEmpty("a"));
        tokenCache.set("a", "x");
        assertEquals("x", tokenCache.get("a"));
        long ttl = tokenCache.getExpire("a");
        // The 60-second timeout from @Cache is applied on the first set.
        assertTrue(ttl > 0 && ttl <= 60, "ttl " + ttl);
        // CREATE: a second set of an existing key sets no expiry again
        tokenCache.persist("a");
        tokenCache.set("a", "y");
        // -1 is Redis's TTL for a key that has no expiry.
        assertEquals(-1L, tokenCache.getExpire("a"));
        // a null subject is the bare prefix, and still gets its own CREATE check
        tokenCache.set(null, "z");
        assertTrue(tokenCache.getExpire(null) > 0);
    }

    @Test
    void hashCacheRefreshesOnEverySet() {
        // Under the default scope the key starts with test:, unlike TokenCache's custom prefix.
        assertEquals("test:ProfileCache:p", profileCache.getKey("p"));
        profileCache.put("p", "name", "Tom");
        profileCache.persist("p");
        // refresh SET applies the timeout again on every put, so this write undoes the persist
        // above.
        profileCache.put("p", "city", "Paris");
        assertTrue(profileCache.getExpire("p") > 0);
        assertEquals("Tom", profileCache.get("p", "name"));
        assertEquals(2L, profileCache.size("p"));
    }

    @Test
    void listSetAndZSetCaches() {
        // SERVICE scope adds the api segment. QueueCache's @Cache sets no timeout, so the TTL
        // stays -1.
        assertEquals("test:api:QueueCache:q", queueCache.getKey("q"));
        queueCache.rightPushAll("q", "1", "2");
        assertEquals(Arrays.asList("1", "2"), queueCache.range("q", 0, -1));
        assertEquals(-1L, queueCache.getExpire("q"));

        // ALL scope keeps only the interface name and subject. The repeated x is stored once.
        assertEquals("TagCache:t", tagCache.getKey("t"));
        tagCache.add("t", "x", "y", "x");
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), tagCache.members("t"));

        rankCache.add("r", "low", 1);
        rankCache.add("r", "high", 9);
        // reverseRange(0, 0) gives the highest score. rank counts from the lowest score, so low is
        // at 0.
        assertEquals(Collections.singleton("high"), rankCache.reverseRange("r", 0, 0));
        assertEquals(0L, rankCache.rank("r", "low"));
    }

    @Test
    void cacheUtilsFillsOnceAndKeepsTheTimeout() throws Exception {
        // The first call misses and stores the supplier's value. The second call finds that value
        // and ignores "other".
        assertEquals("v", CacheUtils.get("b", tokenCache, () -> "v"));
        assertEquals("v", CacheUtils.get("b", tokenCache, () -> "other"));
        assertTrue(tokenCache.getExpire("b") > 0);
        // The TTL is stretched to a day, and a later hit must not reset it to 60 seconds.
        tokenCache.expire("b", 1, TimeUnit.DAYS);
        assertEquals("v", CacheUtils.get("b", tokenCache, () -> "other"));
        assertTrue(tokenCache.getExpire("b") > 60);

        // Hash form: field f of key c is filled from the supplier and can then be read directly.
        assertEquals("h", CacheUtils.get("c", "f", profileCache, () -> "h"));
        assertEquals("h", profileCache.get("c", "f"));
        profileCache.getOperations("c").delete((String) profileCache.getKey("c"));
        // getMethodPath joins the first two constructor arguments with a dot.
        assertEquals("p.C", new NoSupportClassException("p", "C", "no").getMethodPath());
    }
}

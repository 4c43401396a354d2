/*
 * Cache interfaces injected as beans, each showing one @Cache setting that CacheJobsTest checks.
 * They are a hash whose 60-second timeout is renewed on every set, a list under SERVICE scope, a
 * set under ALL scope, and a sorted set with every setting left at its default.
 */
package com.synedex.core.pc.api.jobs.cache;

import com.synedex.core.pc.api.redis.annotation.Cache;
import com.synedex.core.pc.api.redis.enums.RedisRefreshEnum;
import com.synedex.core.pc.api.redis.enums.RedisScopeEnum;
import com.synedex.core.pc.api.redis.operation.CacheHashSessionOperations;
import com.synedex.core.pc.api.redis.operation.CacheListSessionOperations;
import com.synedex.core.pc.api.redis.operation.CacheSetSessionOperations;
import com.synedex.core.pc.api.redis.operation.CacheZSetSessionOperations;

@Cache(timeout = 60, refresh = RedisRefreshEnum.SET)
interface ProfileCache extends CacheHashSessionOperations<String, String> {
}

@Cache(scope = RedisScopeEnum.SERVICE)
interface QueueCache extends CacheListSessionOperations<String> {
}

@Cache(scope = RedisScopeEnum.ALL)
interface TagCache extends CacheSetSessionOperations<String, String> {
}

@Cache
interface RankCache extends CacheZSetSessionOperations<String, String> {
}

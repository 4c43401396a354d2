/*
 * Value cache under the custom prefix jobs with a 60-second timeout. CacheJobsTest uses it for
 * key, expiry and CacheUtils checks.
 */
package com.synedex.core.pc.api.jobs.cache;

import com.synedex.core.pc.api.redis.annotation.Cache;
import com.synedex.core.pc.api.redis.enums.RedisScopeEnum;
import com.synedex.core.pc.api.redis.operation.CacheValueSessionOperations;

@Cache(scope = RedisScopeEnum.CUSTOM, prefix = "jobs", timeout = 60)
public interface TokenCache extends CacheValueSessionOperations<String, String> {
    /**
     * Turns a miss into an empty string, so callers need no null check.
     */
    default String getOrEmpty(String subject) {
        String value = get(subject);
        return value == null ? "" : value;
    }
}

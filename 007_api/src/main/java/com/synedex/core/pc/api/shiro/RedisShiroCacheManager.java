/*
 * Backs Shiro's named caches with Redis hashes. AbstractCacheManager calls createCache the first
 * time a cache name is requested and reuses the result. The returned CacheMap maps each cache
 * entry to a field of the Redis hash whose key is that name. Every operation rebinds to the hash
 * through the shared RedisTemplate, so a CacheMap holds no entries locally and every process using
 * the same Redis sees the same data.
 */
package com.synedex.core.pc.api.shiro;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.shiro.cache.AbstractCacheManager;
import org.apache.shiro.cache.Cache;
import org.apache.shiro.cache.CacheException;
import org.springframework.data.redis.core.BoundHashOperations;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * <p>
 * Shiro Redis 缓存管理器
 * </p>
 */
public class RedisShiroCacheManager extends AbstractCacheManager {

	/**
	 * Injected by the container; it must be set before the first createCache call, or each
	 * CacheMap is built with a null template.
	 */
	@Resource
	private RedisTemplate<String, Object> redisTemplate;

    /**
     * <p>
     * 继承Shiro的Cache接口实现Redis版本的Session共享缓存
     * </p>
     * 1. 基于操作Map原理实现Session存储
     * 2. 由于Cache缓存设计时并没有实现序列化接口，因此继承时需要自己实现
     */
    public static class CacheMap implements Cache, Serializable {

        private static final long serialVersionUID = 3348552907254887500L;

        /**
         * Both fields are set once in the constructor; the key names the Redis hash used by every
         * method below.
         */
        RedisTemplate<String, Object> redisTemplate;
        String key;

        /**
         * 1. key 即 缓存名称，作为 Redis Hash 的键
         * 2. redisTemplate 即 Redis操作者的Spring模板
         *
         * @param redisTemplate redis template
         * @param key cache name
         */
        public CacheMap(RedisTemplate<String, Object> redisTemplate, String key){
        	this.redisTemplate = redisTemplate;
            this.key = key;
        }

		@Override
        @SuppressWarnings("unchecked")
        public Object get(Object k) throws CacheException {
            // Yields null when the hash has no such field or the hash does not exist.
            return redisTemplate.boundHashOps(key).get(k);
        }

        @Override
        public Object put(Object k, Object v) throws CacheException {
        	BoundHashOperations<String, Object, Object> boundHashOperations = redisTemplate.boundHashOps(key);
        	boundHashOperations.put(k, v);
            // Returns the value just stored rather than any value it replaced.
            return v;
        }

        @Override
        public Object remove(Object k) throws CacheException {
        	redisTemplate.boundHashOps(key).delete(k);
            // Returns null whether or not the field existed, so callers cannot learn the removed
            // value.
            return null;
        }

        @Override
        public void clear() throws CacheException {
            // Fetches the key set once, then deletes fields one Redis call at a time; fields added
            // after keys() returns are left in place. Once the last field is gone, Redis drops the
            // hash key itself.
            for(Object object : keys()) {
                remove(object);
            }
        }

        @Override
        public int size() {
            // The hash length comes back as a Long and is narrowed to int; a missing hash gives 0.
            return redisTemplate.boundHashOps(key).size().intValue();
        }

        @Override
        public Set keys() {
            return redisTemplate.boundHashOps(key).keys();
        }

        @Override
        public Collection values() {
            return redisTemplate.boundHashOps(key).values();
        }
    }

    /**
     *
     * <p>
     * 重写本方法，实现使用 Redis 当做 Shiro 的缓存管理，创建缓存实现，使用CacheMap操作Redis
     * </p>
     *
     * @see org.apache.shiro.cache.AbstractCacheManager
     *
     * @param cacheName cache name
     */
    @Override
    protected Cache createCache(String cacheName) throws CacheException {
        // One CacheMap per cache name, all sharing the injected template.
        return new CacheMap(redisTemplate, cacheName);
    }
}

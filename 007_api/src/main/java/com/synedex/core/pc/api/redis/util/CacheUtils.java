/*
 * Read-through caching helpers: each method looks a value up in a session-backed store, and only
 * when the lookup gives null does it call the supplier, store the result under the same subject
 * (and key), log the write and return it.
 */
package com.synedex.core.pc.api.redis.util;

import com.synedex.core.exception.ServiceException;
import com.synedex.core.pc.api.redis.operation.CacheHashSessionOperations;
import com.synedex.core.pc.api.redis.operation.CacheValueSessionOperations;

import java.io.Serializable;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;

/**
 * 缓存工具类。
 *
 */
public class CacheUtils {

    private static final Logger log = LoggerFactory.getLogger(CacheUtils.class);
    /**
     * if cache is present then get else put then get.
     * @param subject        subject
     * @param key            key
     * @param cacheHashSessionOperations cacheHashSessionOperations
     * @param instanceSupplier instanceSupplier
     * @param <V>            对象泛型
     * @return instance
     * @throws ServiceException 错误异常
     */
    public static <V extends Serializable> V get(String subject, String key, CacheHashSessionOperations cacheHashSessionOperations, @NonNull Supplier<V> instanceSupplier) throws ServiceException {
        // Unchecked cast: the stored value is assumed to be a V, so a value of another type fails
        // with ClassCastException where the caller uses it.
        V object = (V) cacheHashSessionOperations.get(subject, key);
        // A missing entry and a stored null are treated alike, so a supplier that returns null is
        // called again on every lookup.
        if (Objects.isNull(object)) {
            // If the supplier throws ServiceException, nothing is stored and the exception reaches
            // the caller.
            object = instanceSupplier.get();
            cacheHashSessionOperations.put(subject, key, object);
            CacheUtils.log.info("put cache {}, {}", subject, key);
        }
        return object;
    }

    /**
     * Same read-through pattern as above, but keyed only by subject in a plain value store.
     */
    public static <V extends Serializable> V get(String subject, CacheValueSessionOperations cacheValueSessionOperations, @NonNull Supplier<V> instanceSupplier) throws ServiceException {
        V object = (V) cacheValueSessionOperations.get(subject);
        if (Objects.isNull(object)) {
            object = instanceSupplier.get();
            cacheValueSessionOperations.set(subject, object);
            CacheUtils.log.info("put cache {}", subject);
        }
        return object;
    }

}

package com.synedex.core.pc.api.redis.util;

import com.synedex.core.exception.ServiceException;

@FunctionalInterface
public interface Supplier<T> {
    /**
     * Gets a result.
     *
     * @return a result
     */
    T get() throws ServiceException;
}

package com.synedex.core.http.client.resolver;

import com.synedex.core.rest.PagingResult;

/**
 * ResultResolver whose payload is one page of T, as PagingResult.
 */
public interface PagingResultResolver<T> extends ResultResolver<T> {

    PagingResult<T> getResult();

}

/*
 * ResultResolver whose payload is read as one T object.
 */
package com.synedex.core.http.client.resolver;

public interface ObjectResultResolver<T> extends ResultResolver<T> {

    T getResult();
}

/*
 * ResultResolver whose payload is read as a list of T.
 */
package com.synedex.core.http.client.resolver;

import java.util.List;

public interface ListResultResolver<T> extends ResultResolver<T> {

    List<T> getResults();

}

/*
 * Result that also exposes its payload as a byte array.
 */
package com.synedex.core.http.client.resolver;

import com.synedex.core.rest.Result;

public interface BytesResultResolver extends Result {

    byte[] getResult();
}

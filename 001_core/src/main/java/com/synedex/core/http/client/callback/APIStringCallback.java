/*
 * APICallback fixed to String results, with no methods of its own.
 */
package com.synedex.core.http.client.callback;

public interface APIStringCallback extends APICallback<String> {

}

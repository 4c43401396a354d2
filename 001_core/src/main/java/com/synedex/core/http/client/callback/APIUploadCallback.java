package com.synedex.core.http.client.callback;

/**
 * Upload callback; unlike downloads, the result type T stays open.
 */
public interface APIUploadCallback<T> extends APICallback<T> {
	/**
	 * 进行中
	 * @param done
	 * @param total
	 */
	void doing(long done, long total, long rate);
}

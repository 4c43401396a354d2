package com.synedex.core.http.client.callback;

import java.io.File;

/**
 * Download callback whose result type is fixed to File.
 */
public interface APIDownloadCallback extends APICallback<File> {
	/**
	 * 进行中
	 * @param done
	 * @param total
	 */
	void doing(long done, long total, long rate);
}

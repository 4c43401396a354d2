package com.synedex.core.http.client.callback;

import com.synedex.core.rest.RestResult;

/**
 * resultClazz hands over T at runtime, which generic erasure would otherwise hide.
 */
public interface APICallback<T> {

	/**
	 * 准备操作
	 */
	void prepare();

	/**
	 * 泛型类型确定回调
	 * @return
	 */
	Class<T> resultClazz();

	/**
	 * 成功的处理器
	 * @param result    执行后的结果
	 * @param restResult   远程调用的结果，包括调用结果，失败信息等
	 */
	void succeed(T result, RestResult restResult);

	/**
	 * 失败的处理
	 * @param restResult
	 */
	void failed(RestResult restResult);

	/**
	 * 完成
	 */
	void completed(boolean succeeded);

}

/*
 * Builds API client instances by reflection. The class must have a public constructor taking an
 * HttpClient, and each call passes it a new HttpClientImpl. Reflection failures return null
 * instead of throwing, so callers must check the result.
 */
package com.synedex.core.android.http.client;

import com.synedex.core.http.client.AbstractAPIClient;
import com.synedex.core.http.client.HttpClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 实例化API接口静态工厂
 */
public abstract class APIClientFactory {

	/**
	 * 创建API接口，传入真正的HttpClient实现类
	 * @param clazz 继承AbstractAPIClient的接口类
	 */
	public static <T extends AbstractAPIClient> T createAPIClient(Class<T> clazz) {
		Constructor<T> constructor;
		try {
			constructor = clazz.getConstructor(HttpClient.class);
			return constructor.newInstance(new HttpClientImpl());
		} catch (InstantiationException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
			return null;
		}
	}
}

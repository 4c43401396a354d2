/*
 * Caches one value per key, computing it with the given function only on that key's first request.
 */
package com.synedex.core.pc.util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * 以Key作为Index的数据读取缓存
 * @param <T> 数据类型
 */
public class KIDMemoryBuffer<T> {
	Map<String, T> buffers = new HashMap<>();
	
	/**
	 * 获取数据（每个Key只在第一次调用时执行function）
	 */
	public T get(String key, Function<String, T> function)
	{
		// containsKey is used so that a null result is cached too.
		if (buffers.containsKey(key))
		{
			return buffers.get(key);
		}
		else
		{
		    T val = function.apply(key);
		    buffers.put(key, val);
		    return val;
		}
	}
}

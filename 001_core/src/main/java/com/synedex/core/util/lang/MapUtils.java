package com.synedex.core.util.lang;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map工具
 */
public class MapUtils {

	/**
	 * 键值交替组成有序Map
	 * @param keyValues key1, value1, key2, value2 ...
	 * @return 有序Map
	 */
	@SuppressWarnings("unchecked")
	public static <K, V> Map<K, V> makeMap(Object... keyValues) {
		Map<K, V> map = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put((K) keyValues[i], (V) keyValues[i + 1]);
		}
		return map;
	}
}

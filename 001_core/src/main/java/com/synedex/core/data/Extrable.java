package com.synedex.core.data;

import java.io.Serializable;
import java.util.Map;

/**
 * 允许添加额外属性的对象
 */
public interface Extrable extends Serializable {

	/**
	 * 是否包含指定扩展属性键
	 * @param key
	 * @return true/false
	 */
	public boolean containsKey(Object key);
	
	/**
	 * 添加额外属性
	 * @param object
	 * @return
	 */
	public Object put(String key, Object object);

    /**
     * 添加额外属性
     * @param object
     * @return
     */
    public Object putIfAbsent(String key, Object object);
	
	/**
	 * 获取指定键对应的扩展属性
	 * @param key
	 * @return
	 */
	public Object get(String key);

    /**
     * 添加一批扩展属性
     * @param m
     */
    public void putAll(Map<String, Object> m);

    /**
     * 获取指定键对应的扩展属性（指定默认值）
     * @param key
     * @param defaultValue
     * @return
     */
    public Object getOrDefault(String key, Object defaultValue);

    /**
     * 移除指定扩展属性键
     * @param key
     * @return
     */
    public Object remove(String key);

    /**
     * 扩展属性数量
     * @return
     */
    public int size();
}

package com.synedex.core.security;

/**
 * 解密
 */
public interface Decodable<E, D> {
	
	/**
	 * 解密数据
	 * @param encode 加密数据
	 * @return 明文数据
	 */
	D decode(E encode);
}

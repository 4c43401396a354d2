package com.synedex.core.security;

/**
 * 加密
 */
public interface Encodable<D, E> {

	/**
	 * 加密数据
	 * @param decode 明文数据
	 * @return 加密数据
	 */
	E encode(D decode);
}

package com.synedex.core.security;

/**
 * 两向加密: 对称加密
 */
public interface SymmetricalEncryption<D, E> extends Encodable<D, E>, Decodable<E, D> {

}

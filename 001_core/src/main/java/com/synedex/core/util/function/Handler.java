/*
 * Produces a value from apply, which may throw any checked Exception.
 */
package com.synedex.core.util.function;

/**
 * 处理器
 */
public interface Handler<T> {
	T apply() throws Exception;
}

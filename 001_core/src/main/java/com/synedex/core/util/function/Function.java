/*
 * Maps one value to another; apply declares no checked exceptions.
 */
package com.synedex.core.util.function;

/**
 * 函数
 */
public interface Function<T, R> {
	R apply(T t);
}

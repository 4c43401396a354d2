/*
 * Produces a value from execute, which may throw any Throwable, errors included.
 */
package com.synedex.core.util.function;

/**
 * 执行器
 */
public interface Executor<T> {
	T execute() throws Throwable;
}

/*
 * Holds two values of independent types, fixed at construction and read back through getters;
 * nulls are accepted.
 */
package com.synedex.core.data;

/**
 * 二元组
 */
public class Tuple2<A, B> {

	private final A value1;

	private final B value2;

	public Tuple2(A value1, B value2) {
		this.value1 = value1;
		this.value2 = value2;
	}

	public A getValue1() {
		return value1;
	}

	public B getValue2() {
		return value2;
	}
}

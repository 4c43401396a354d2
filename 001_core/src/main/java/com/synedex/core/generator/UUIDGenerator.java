/*
 * Wraps a random UUID and renders it in its standard hyphenated form; compareTo orders instances
 * by that string, not by UUID.compareTo.
 */
package com.synedex.core.generator;

import java.util.UUID;

public final class UUIDGenerator implements Comparable<UUIDGenerator> {

	UUID uuid;

	private UUIDGenerator(UUID uuid) {
		this.uuid = uuid;
	}

	private UUIDGenerator() {
		this(UUID.randomUUID());
	}

	public static UUIDGenerator generateUUID() {
		return new UUIDGenerator();
	}

	@Override
	public String toString() {
		return uuid.toString();
	}

	@Override
	public int compareTo(UUIDGenerator o) {
		return this.toString().compareTo(o.toString());
	}
}

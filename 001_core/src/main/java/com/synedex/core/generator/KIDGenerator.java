/*
 * Wraps a random UUID and renders it as 32 hex characters with the hyphens removed; compareTo
 * orders instances by that string.
 */
package com.synedex.core.generator;

import java.util.UUID;

public final class KIDGenerator implements Comparable<KIDGenerator> {

	UUID uuid;

	private KIDGenerator(UUID uuid) {
		this.uuid = uuid;
	}

	private KIDGenerator() {
		this(UUID.randomUUID());
	}

	public static KIDGenerator generateKID() {
		return new KIDGenerator();
	}

	@Override
	public String toString() {
		return uuid.toString().replaceAll("-", "");
	}

	@Override
	public int compareTo(KIDGenerator o) {
		return this.toString().compareTo(o.toString());
	}
}

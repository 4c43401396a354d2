/*
 * Holds one token context of the given subtype and forwards the common lookups to it. Every
 * forwarding getter returns null rather than throwing while no context is set, so callers can use
 * a wrapper before its context is filled.
 */
package com.synedex.core.pc.api.context.proxy;

import com.synedex.core.pc.api.context.AbstractTokenContext;

import java.util.Objects;

/**
 * Null-safe accessors over a wrapped token context
 *
 */
public abstract class AbstractTokenContextWrap<T extends AbstractTokenContext> {
	
	/**
	 * Null until a context is set, either through the setter or by a subclass; each getter below
	 * checks it first.
	 */
	protected T tokenContext;

	public T tokenContext() {
		return tokenContext;
	}

	public void tokenContext(T tokenContext) {
		this.tokenContext = tokenContext;
	}
	
	public T getTokenContext() {
		return tokenContext;
	}
	
	/**
	 * Returns null both when no context is set and when the context has no value for the key, so
	 * callers cannot tell these cases apart.
	 */
	public Object get(String key) {
		if (Objects.nonNull(tokenContext)) {
			return tokenContext.get(key);
		}
		return null;
	}

	public String getId() {
		if (Objects.nonNull(tokenContext)) {
			return tokenContext.getId();
		}
		return null;
	}

	public String getName() {
		if (Objects.nonNull(tokenContext)) {
			return tokenContext.getName();
		}
		return null;
	}

	public String getEnterprise_kid() {
		if (Objects.nonNull(tokenContext)) {
			return tokenContext.getEnterprise_kid();
		}
		return null;
	}

	public String getTimezone() {
		if (Objects.nonNull(tokenContext)) {
			return tokenContext.getTimezone();
		}
		return null;
	}

}

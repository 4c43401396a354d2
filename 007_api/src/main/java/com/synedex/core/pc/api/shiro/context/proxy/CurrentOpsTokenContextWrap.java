/*
 * Adds the operations context's username to the wrapped fields. Like the inherited getters, it
 * returns null when no context is wrapped.
 */
package com.synedex.core.pc.api.shiro.context.proxy;

import com.synedex.core.pc.api.shiro.context.CurrentOpsTokenContext;

import java.util.Objects;

/**
 * <p>
 * CurrentOpsTokenContext 的对外暴露代理，用于拦截反序列化
 * <p>
 */
public abstract class CurrentOpsTokenContextWrap<T extends CurrentOpsTokenContext>
        extends AbstractOAuthTokenContextWrap<T> {

    /**
     * Also null when a context is wrapped but setUsername was never called on it.
     */
    public String getUsername() {
        if (Objects.nonNull(tokenContext)) {
            return tokenContext.getUsername();
        } else {
            return null;
        }
    }
}

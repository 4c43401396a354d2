/*
 * Exposes the access type and access end of the context held in the inherited tokenContext field.
 * Each getter returns null rather than throwing when no context is wrapped.
 */
package com.synedex.core.pc.api.shiro.context.proxy;

import com.synedex.core.pc.api.context.proxy.AbstractTokenContextWrap;
import com.synedex.core.pc.api.shiro.context.AbstractOAuthTokenContext;

import java.util.Objects;

/**
 * <p>
 * 请注意本类将会暴露成为系统访问接口，请使用针对外部应用安全的属性
 * </p>
 */
public abstract class AbstractOAuthTokenContextWrap<T extends AbstractOAuthTokenContext>
        extends AbstractTokenContextWrap<T> {

    public String getAccess_type() {
        if (Objects.nonNull(tokenContext)) {
            return tokenContext.getAccess_type();
        } else {
            return null;
        }
    }

    /**
     * A wrapped context whose access end is null also yields null, so callers cannot tell that
     * case from a missing context.
     */
    public String getAccess_end() {
        if (Objects.nonNull(tokenContext)) {
            return tokenContext.getAccess_end();
        } else {
            return null;
        }
    }
}

/*
 * Adds the account context's username to the access type and access end exposed by the parent
 * wrapper. It reads through the inherited tokenContext field and returns null when none is set.
 */
package com.synedex.core.pc.api.shiro.context.proxy;

import com.synedex.core.pc.api.shiro.context.CurrentPrincipalTokenContext;

import java.util.Objects;

/**
 * <p>
 * 当Shiro的会话序列化配置失效时，或者序列化策略更换，会导致反序列化失败，如果使用此类将进行改善
 * 1. 提供反序列化的安全接口
 * 2. 在配置Shiro序列化失效时，本类也将与Shiro共同失效
 * </p>
 */
public abstract class CurrentPrincipalTokenContextWrap<T extends CurrentPrincipalTokenContext>
        extends AbstractOAuthTokenContextWrap<T> {

    /**
     * Also null when a context is wrapped but its username was never set, since the constructor
     * leaves it unset.
     */
    public String getUsername() {
        if (Objects.nonNull(tokenContext)) {
            return tokenContext.getUsername();
        } else {
            return null;
        }
    }
}

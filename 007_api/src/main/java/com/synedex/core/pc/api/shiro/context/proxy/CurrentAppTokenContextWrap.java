package com.synedex.core.pc.api.shiro.context.proxy;

import com.synedex.core.pc.api.shiro.context.CurrentAppTokenContext;

/**
 * <p>
 * CurrentAppTokenContext 的对外暴露代理，用于拦截反序列化
 * <p>
 */
public abstract class CurrentAppTokenContextWrap<T extends CurrentAppTokenContext>
        extends AbstractOAuthTokenContextWrap<T> {

}

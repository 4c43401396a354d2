package com.synedex.core.pc.api.shiro.context.proxy;

import com.synedex.core.pc.api.shiro.context.CurrentShopTokenContext;

/**
 * <p>
 * CurrentShopTokenContext 的对外暴露代理，用于拦截反序列化
 * <p>
 */
public abstract class CurrentShopTokenContextWrap<T extends CurrentShopTokenContext>
        extends AbstractOAuthTokenContextWrap<T> {

}

package com.synedex.core.pc.api.shiro.context.proxy;

import com.synedex.core.pc.api.shiro.context.CurrentEnterpriseTokenContext;

/**
 * <p>
 * CurrentEnterpriseTokenContext 的对外暴露代理，用于拦截反序列化
 * <p>
 */
public abstract class CurrentEnterpriseTokenContextWrap<T extends CurrentEnterpriseTokenContext>
        extends AbstractOAuthTokenContextWrap<T> {

}

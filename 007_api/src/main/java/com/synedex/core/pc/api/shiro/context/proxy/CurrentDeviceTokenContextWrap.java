package com.synedex.core.pc.api.shiro.context.proxy;

import com.synedex.core.pc.api.shiro.context.CurrentDeviceTokenContext;

/**
 * <p>
 * CurrentDeviceTokenContext 的对外暴露代理，用于拦截反序列化
 * <p>
 */
public abstract class CurrentDeviceTokenContextWrap<T extends CurrentDeviceTokenContext>
        extends AbstractOAuthTokenContextWrap<T> {

}

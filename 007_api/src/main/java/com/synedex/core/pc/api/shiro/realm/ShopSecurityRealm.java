/*
 * Realm for SHOP access. It accepts only ShopToken, grants the SHOP role via the base class, and
 * uses its fully qualified class name as the realm name that authorization matches principals
 * against.
 */
package com.synedex.core.pc.api.shiro.realm;

import com.synedex.core.pc.api.shiro.token.ShopToken;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

/**
 * SHOP安全域定义
 *
 */
public class ShopSecurityRealm extends AbstractSecurityRealm {

    public ShopSecurityRealm() {
        super("SHOP", ShopToken.class);
    }

    @Override
    public String getName() {
        return ShopSecurityRealm.class.getName();
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        throw new NotImplementedException();
    }
}

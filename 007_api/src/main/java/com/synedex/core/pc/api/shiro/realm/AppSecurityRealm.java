/*
 * Realm for APP access. It accepts only AppToken, grants the APP role through the base class, and
 * uses its fully qualified class name as the realm name that authorization matches principals
 * against.
 */
package com.synedex.core.pc.api.shiro.realm;

import com.synedex.core.pc.api.shiro.token.AppToken;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

/**
 * APP安全域定义
 *
 */
public class AppSecurityRealm extends AbstractSecurityRealm {

    public AppSecurityRealm() {
        super("APP", AppToken.class);
    }

    @Override
    public String getName() {
        return AppSecurityRealm.class.getName();
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        throw new NotImplementedException();
    }

}

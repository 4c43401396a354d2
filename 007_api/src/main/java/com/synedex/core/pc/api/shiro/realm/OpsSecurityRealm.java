/*
 * Realm for OPS access. It accepts only OpsToken, grants the OPS role through the base class, and
 * returns its fully qualified class name as the realm name that authorization filters principals
 * by.
 */
package com.synedex.core.pc.api.shiro.realm;

import com.synedex.core.pc.api.shiro.token.OpsToken;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

/**
 * OPS安全域定义
 *
 */
public class OpsSecurityRealm extends AbstractSecurityRealm {

    public OpsSecurityRealm() {
        super("OPS", OpsToken.class);
    }

    @Override
    public String getName() {
        return OpsSecurityRealm.class.getName();
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        throw new NotImplementedException();
    }

}

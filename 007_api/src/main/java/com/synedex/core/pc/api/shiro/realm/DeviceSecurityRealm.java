/*
 * Device realm that accepts only DeviceToken and grants the DEVICE role through the base class.
 * Its fully qualified class name serves as the realm name that authorization looks principals up
 * by.
 */
package com.synedex.core.pc.api.shiro.realm;

import com.synedex.core.pc.api.shiro.token.DeviceToken;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

/**
 * Device安全域定义
 *
 */
public class DeviceSecurityRealm extends AbstractSecurityRealm {

    public DeviceSecurityRealm() {
        super("DEVICE", DeviceToken.class);
    }

    @Override
    public String getName() {
        return DeviceSecurityRealm.class.getName();
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        throw new NotImplementedException();
    }
}

/*
 * Realm for ENTERPRISE access bound to EenterpriseToken. It grants the ENTERPRISE role via the
 * base class and names itself by its fully qualified class name, the key authorization uses to
 * find this realm's principals.
 */
package com.synedex.core.pc.api.shiro.realm;

import com.synedex.core.pc.api.shiro.token.EenterpriseToken;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

/**
 * ENTERPRISE安全域定义
 *
 */
public class EnterpriseSecurityRealm extends AbstractSecurityRealm {

    public EnterpriseSecurityRealm() {
        super("ENTERPRISE", EenterpriseToken.class);
    }

    @Override
    public String getName() {
        return EnterpriseSecurityRealm.class.getName();
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        throw new NotImplementedException();
    }
}

/*
 * PRINCIPAL realm restricted to PrincipalToken. It grants the PRINCIPAL role through the base
 * class, with its fully qualified class name as the realm name under which authorization looks for
 * this realm's principals.
 */
package com.synedex.core.pc.api.shiro.realm;

import com.synedex.core.pc.api.shiro.token.PrincipalToken;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

/**
 * PRINCIPAL安全域定义
 *
 */
public class PrincipalSecurityRealm extends AbstractSecurityRealm {

    public PrincipalSecurityRealm() {
        super("PRINCIPAL", PrincipalToken.class);
    }

    @Override
    public String getName() {
        return PrincipalSecurityRealm.class.getName();
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        throw new NotImplementedException();
    }
}

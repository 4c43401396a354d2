/*
 * Base realm that fixes the accepted token class and SHA-1 hashed credential matching at
 * construction. It grants one role, equal to its access type, to any principal collection that
 * holds principals from this realm. Subclasses supply the realm name and the authentication
 * lookup.
 */
package com.synedex.core.pc.api.shiro.realm;

import com.synedex.core.pc.data.Logable;
import com.synedex.core.pc.generator.PrincipalGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:安全域定义
 *
 */
public abstract class AbstractSecurityRealm extends AuthorizingRealm implements Logable {

    /**
     * Created lazily on the first getLogger call and named after the concrete subclass.
     */
    private Logger logger;

    private String accessType;

    public AbstractSecurityRealm(final String accessType, Class<? extends AuthenticationToken> authenticationTokenClass) {
        this.accessType = accessType;
        setAuthenticationTokenClass(authenticationTokenClass);
        setCredentialsMatcher(new HashedCredentialsMatcher("SHA-1"));
    }

    public abstract String getName();

    /**
     * 权限确认
     *
     * @param principals
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Principals from other realms get null, meaning this realm grants them no roles.
        Collection realms = principals.fromRealm(getName());
        if (realms.size() > 0) {
            SimpleAuthorizationInfo simpleAuthorizationInfo = new SimpleAuthorizationInfo();//简单角色验证
            List<String> roles = new ArrayList<>();
            roles.add(accessType);
            simpleAuthorizationInfo.addRoles(roles);
            return simpleAuthorizationInfo;
        } else {
            return null;
        }
    }

    /**
     * 生成主体标识
     *
     * @param params
     */
    public String buildPrincipal(Object... params) {

        // Example: params "a", 7 become the string "[a, 7]", which the generator turns into the
        // principal. The order and count of params therefore change the result.
        String principal = Arrays.toString(params);

        return PrincipalGenerator.generatePrincipal(principal).toString();
    }


    @Override
    public Logger getLogger() {
        if (Objects.isNull(logger)) {
            logger = LoggerFactory.getLogger(this.getClass());
        }
        return logger;
    }
}

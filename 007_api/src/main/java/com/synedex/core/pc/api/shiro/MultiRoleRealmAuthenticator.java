/*
 * Overrides Shiro's multi-realm authentication so that no authentication strategy merges results:
 * each configured realm that supports the token's type authenticates it in turn, and the result of
 * the last supporting realm is returned.
 */
package com.synedex.core.pc.api.shiro;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.realm.Realm;

/**
 * <p>
 * 多Realm授权处理
 * </p>
 * @see org.apache.shiro.authc.pam.ModularRealmAuthenticator
 */
public class MultiRoleRealmAuthenticator extends ModularRealmAuthenticator {

    /**
     * <p>
     * 重写本方法实现本框架的多角色多Realm支持
     * </p>
     *
     * @see org.apache.shiro.authc.pam.ModularRealmAuthenticator
     */
	@Override
	protected AuthenticationInfo doAuthenticate(AuthenticationToken authenticationToken)
			throws AuthenticationException {
		assertRealmsConfigured();
		// 获取所有已配置的realm实现
		Collection<Realm> realms = getRealms();
		// A holder object is needed because the lambda below can only capture effectively final
		// locals; it is not used for concurrency.
		AtomicReference<AuthenticationInfo> authenticationInfo = new AtomicReference<>();
        // 匹配用户输入的Token的类型,由支持该类型的realm进行身份校验,以最后一个匹配的结果为准
		realms.forEach((realm) -> {
			if (realm.supports(authenticationToken)) {
				// If a supporting realm throws, the exception leaves forEach at once and later
				// realms are not tried.
				authenticationInfo.set(doSingleRealmAuthentication(realm, authenticationToken));
			}
		});
		// Null when no configured realm supports the token's type.
		return authenticationInfo.get();
	}

}

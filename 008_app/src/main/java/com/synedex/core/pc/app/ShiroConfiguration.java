package com.synedex.core.pc.app;

import com.google.common.base.Strings;
import com.synedex.core.constant.CoreConsts;
import com.synedex.core.pc.api.jwt.filter.JwtFilter;
import com.synedex.core.pc.api.jwt.manager.JwtManager;
import com.synedex.core.pc.api.open.filter.OpenFilter;
import com.synedex.core.pc.api.open.context.OpenTokenContext;
import com.synedex.core.pc.api.open.exception.IllegalAppIDOpenException;
import com.synedex.core.pc.api.open.exception.IllegalSignOpenException;
import com.synedex.core.pc.api.open.manager.AbstractOpenManager;
import com.synedex.core.pc.api.shiro.AccessTokenGenerator;
import com.synedex.core.pc.api.shiro.MultiRoleRealmAuthenticator;
import com.synedex.core.pc.api.shiro.RedisShiroCacheManager;
import com.synedex.core.pc.api.shiro.RedisShiroSessionDao;
import com.synedex.core.pc.api.shiro.filter.AnonyFilter;
import com.synedex.core.pc.api.shiro.filter.OAuthFilter;
import com.synedex.core.pc.api.shiro.filter.RPCFilter;
import com.synedex.core.pc.api.shiro.realm.EnterpriseSecurityRealm;
import com.synedex.core.pc.api.shiro.realm.OpsSecurityRealm;
import com.synedex.core.pc.app.setting.AppSetting;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Shiro与其过滤器所用的JWT、开放平台管理：会话存于Redis，会话ID即AccessToken（Cookie或参数），帐号取自设置 app.accounts.{ops|enterprise}.{名称}=密码的SHA-1
 */
@Configuration
public class ShiroConfiguration {

    /**
     * Shared by both realms. It reads app.accounts.{type}.{username}, for example
     * app.accounts.ops.admin. A missing property means an unknown account; otherwise the stored
     * value is returned as the credentials the realm compares against. Only UsernamePasswordToken
     * is accepted, and any other token type fails the cast.
     */
    static AuthenticationInfo account(Environment environment, String type, AuthenticationToken token, String realmName) {
        String name = ((UsernamePasswordToken) token).getUsername();
        String credentials = environment.getProperty("app.accounts." + type + "." + name);
        if (credentials == null) {
            throw new UnknownAccountException("帐号不存在：" + name);
        }
        return new SimpleAuthenticationInfo(name, credentials, realmName);
    }

    @Bean
    OpsSecurityRealm opsSecurityRealm(Environment environment) {
        // Only the account lookup is overridden, with type ops.
        return new OpsSecurityRealm() {
            @Override
            protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
                return account(environment, "ops", token, getName());
            }
        };
    }

    @Bean
    EnterpriseSecurityRealm enterpriseSecurityRealm(Environment environment) {
        // Only the account lookup is overridden, with type enterprise.
        return new EnterpriseSecurityRealm() {
            @Override
            protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
                return account(environment, "enterprise", token, getName());
            }
        };
    }

    @Bean
    JwtManager jwtManager(@Value("${app.jwt.key}") String key, @Value("${spring.application.product}") String product) {
        // Both properties must be configured, or startup fails on the unresolved placeholder.
        return new JwtManager(7, key, product);
    }

    /**
     * 开放平台：appid的appsecret取自设置（appid为企业ID），时间戳容忍5分钟
     */
    @Bean
    AbstractOpenManager openManager(AppSetting appSetting) {
        // 300000 ms is the five-minute window. verify runs per request and returns error 32002 for
        // a missing or empty appsecret before any signature check. A failed check() returns 32003.
        return new AbstractOpenManager(300000) {
            @Override
            protected void verify(HttpServletRequest request, OpenTokenContext openToken, Map<String, Object> params)
                    throws IllegalAppIDOpenException, IllegalSignOpenException {
                String appsecret = appSetting.getAppsecret(openToken.getId());
                // This runs first so check() is never called with an empty secret.
                if (Strings.isNullOrEmpty(appsecret)) {
                    throw new IllegalAppIDOpenException(32002, "appid wrong.");
                }
                if (!check(openToken, appsecret, params)) {
                    throw new IllegalSignOpenException(32003, "sign wrong.");
                }
            }
        };
    }

    @Bean
    RedisShiroSessionDao sessionDao(@Value("${spring.application.product}") String product) {
        RedisShiroSessionDao sessionDao = new RedisShiroSessionDao(product);
        // The generated session id is the value that clients send back as the access token.
        sessionDao.setSessionIdGenerator(new AccessTokenGenerator());
        return sessionDao;
    }

    @Bean
    RedisShiroCacheManager shiroCacheManager() {
        return new RedisShiroCacheManager();
    }

    @Bean
    DefaultWebSecurityManager securityManager(RedisShiroSessionDao sessionDao, RedisShiroCacheManager shiroCacheManager,
                                              OpsSecurityRealm opsSecurityRealm, EnterpriseSecurityRealm enterpriseSecurityRealm) {
        DefaultWebSessionManager sessionManager = new DefaultWebSessionManager();
        sessionManager.setSessionDAO(sessionDao);
        // Renaming the cookie and disabling URL rewriting keeps the session id out of URLs; it
        // travels only as the ACCESS_TOKEN cookie or parameter.
        sessionManager.getSessionIdCookie().setName(CoreConsts.ACCESS_TOKEN);
        sessionManager.setSessionIdUrlRewritingEnabled(false);

        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager();
        // The authenticator is set before setRealms, because Shiro hands the realms to whichever
        // authenticator is current when setRealms is called.
        securityManager.setAuthenticator(new MultiRoleRealmAuthenticator());
        securityManager.setRealms(Arrays.asList(opsSecurityRealm, enterpriseSecurityRealm));
        securityManager.setSessionManager(sessionManager);
        securityManager.setCacheManager(shiroCacheManager);
        return securityManager;
    }

    @Bean
    ShiroFilterFactoryBean shiroFilter(DefaultWebSecurityManager securityManager, JwtManager jwtManager, AbstractOpenManager openManager,
                                       @Value("${app.rpc.ip-expr}") String rpcIpExpr) {
        ShiroFilterFactoryBean shiroFilter = new ShiroFilterFactoryBean();
        shiroFilter.setSecurityManager(securityManager);

        // The names registered here are the ones the chain values below refer to. roles is Shiro's
        // built-in filter.
        Map<String, Filter> filters = new LinkedHashMap<>();
        filters.put("anon", new AnonyFilter());
        filters.put("oauth", new OAuthFilter());
        filters.put("rpc", new RPCFilter(rpcIpExpr));
        filters.put("jwt", new JwtFilter(jwtManager));
        filters.put("open", new OpenFilter(openManager));
        shiroFilter.setFilters(filters);

        Map<String, String> chain = new LinkedHashMap<>();
        chain.put("/login/**", "anon");
        // The request needs both an oauth pass and the OPS role.
        chain.put("/ops/**", "oauth, roles[OPS]");
        chain.put("/setting/**", "oauth");
        chain.put("/logout_account", "oauth");
        chain.put("/crypto/**", "oauth");
        // rpc filters by the app.rpc.ip-expr expression.
        chain.put("/debug/**", "rpc");
        chain.put("/jwt/**", "jwt");
        chain.put("/open/**", "open");
        // Anything not matched above is anonymous.
        chain.put("/**", "anon");
        shiroFilter.setFilterChainDefinitionMap(chain);
        return shiroFilter;
    }
}

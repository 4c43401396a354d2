/*
 * Wraps Shiro login and logout for callers that work with ServiceException. login clears any
 * earlier login of the subject first, then maps each Shiro authentication failure to a failure
 * code, carrying its message and cause.
 */
package com.synedex.core.pc.api.shiro.manager;

import com.synedex.core.exception.ServiceException;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.util.Executes;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.ExcessiveAttemptsException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

/**
 * Description:登录管理器
 */
public abstract class LoginManager {

    /***
     * 登录用户
     * @param subject
     * @param authenticationToken
     * @throws ServiceException
     */
    public static void login(Subject subject, AuthenticationToken authenticationToken) throws ServiceException {

        // Logging out first means the new login does not inherit the previous user's session
        // state.
        logout(subject);

        // Catch order matters: the specific subclasses must come before AuthenticationException,
        // which would otherwise catch them all.
        try {
            subject.login(authenticationToken);
        } catch (ExcessiveAttemptsException eae) {
            // 登录尝试次数过多
            throw new ServiceException(FailureResultConsts.INVALID_AUTHORIZE, "登录超过次数", eae.getMessage());
        } catch (LockedAccountException eae) {
            // 帐号锁定异常
            throw new ServiceException(FailureResultConsts.INVALID_USER_FORBIDDEN, eae.getMessage(), eae.getCause());
        } catch (UnknownAccountException ae) {
            // 用户名不存在异常
            throw new ServiceException(FailureResultConsts.INVALID_USER_ACCOUNT, ae.getMessage(), ae.getCause());
        } catch (IncorrectCredentialsException ae) {
            // 密码错误异常
            throw new ServiceException(FailureResultConsts.INVALID_USER_PASSWORD, ae.getMessage(), ae.getCause());
        } catch (AuthenticationException ae) {
            // 其他认证异常
            throw new ServiceException(FailureResultConsts.INVALID_AUTHORIZE, ae.getMessage(), ae.getCause());
        }
    }

    /**
     * 登出
     *
     * @param subject
     */
    public static void logout(Subject subject) {
        if (subject != null) {
            // The steps run as a callable passed to Executes.embezzle, which is why the callable
            // returns null.
            Executes.embezzle(() -> {
                subject.logout();
                // Logout may already have ended the session, and passing false avoids creating a
                // new session just to stop it.
                Session session = subject.getSession(false);
                if (session != null) {
                    session.stop();
                }
                return null;
            });
        }
    }
}

/*
 * Keeps the caller's OAuth token context in the current Shiro session under the SESSION_TOKEN_INFO
 * attribute, with lookup, storage and an existence test over it. A separate method scans every
 * active session from a SessionDAO. It ends the other sessions that carry the same access type,
 * access end and token ID, so each token keeps a single session across terminals.
 */
package com.synedex.core.pc.api.shiro.manager;

import com.synedex.core.pc.api.shiro.context.AbstractOAuthTokenContext;

import java.io.Serializable;
import java.util.Objects;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.session.mgt.eis.SessionDAO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:用户Session管理器
 */
public abstract class CurrentTokenContextManager {

    private final static Logger log = LoggerFactory.getLogger(CurrentTokenContextManager.class);

    /**
     * 根据当前会话获取已登录用户信息
     */
    public static <E extends AbstractOAuthTokenContext> E getCurrentTokenContext() {

        try {
            //获取Session
            Session session = CurrentSessionManager.getSession();

            //获取登陆Session中的用户信息
            return (E) session.getAttribute("SESSION_TOKEN_INFO");
        } catch (UnknownSessionException e) {
            // A stale or expired session is reported as having no token context instead of as an
            // error.
            return null;
        }
    }

    /***
     * 将当前OAuth2 Token放置到当前会话中
     */
    public static <E extends AbstractOAuthTokenContext> void putCurrentTokenContext(E tokenContext) {

        //获取Session
        Session session = CurrentSessionManager.getSession();
        //将当前Token放置到Session
        session.setAttribute("SESSION_TOKEN_INFO", tokenContext);
    }

    /**
     * 根据当前会话获取已登录用户信息是否存在
     */
    public static boolean existsCurrentTokenContext() {
        return Objects.nonNull(getCurrentTokenContext());
    }

    /***
     * 检查应用范围内多终端会话唯一登录强制踢出
     *
     * @param sessionDAO
     * @param access_type
     * @param access_end
     * @param token_id
     * @param current_session_id
     */
    public static void checkMulitEndSessionLogout(SessionDAO sessionDAO, String access_type, String access_end, String token_id, Serializable current_session_id) {

        //应用类型、接入渠道、token相同但不是当前会话的则T出
        sessionDAO.getActiveSessions().parallelStream().
                forEach(session -> {

                    AbstractOAuthTokenContext tokenContext = (AbstractOAuthTokenContext) session.getAttribute("SESSION_TOKEN_INFO");
                    if (Objects.nonNull(tokenContext) &&
                            access_type.equals(tokenContext.getAccess_type()) &&
                            access_end.equals(tokenContext.getAccess_end()) &&
                            token_id.equals(tokenContext.getId()) &&
                            (!current_session_id.equals(session.getId()))) {

                        //立即过期，T出登录
                        session.setTimeout(0);
                        session.stop();
                        session.removeAttribute("SESSION_TOKEN_INFO");
                        log.warn("session (id:{}) are forced to logout.", session.getId());
                        sessionDAO.update(session);
                    }
                });
    }
}

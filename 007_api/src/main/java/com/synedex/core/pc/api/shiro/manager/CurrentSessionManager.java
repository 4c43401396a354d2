/*
 * Static helpers that fetch the session of the subject bound to the current thread through
 * SecurityUtils, and turn it into a string ID. The get variants throw ManagerException when there
 * is no session; the opt variants log that error and return null instead.
 */
package com.synedex.core.pc.api.shiro.manager;

import com.synedex.core.exception.ManagerException;

import java.io.Serializable;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.slf4j.LoggerFactory;

/**
 * Description:Session管理器
 */
public abstract class CurrentSessionManager {

    /**
     * 获取会话Session
     *
     * @param create 不存在时是否创建
     */
    public static Session getSession(boolean create) {
        Subject subject = SecurityUtils.getSubject();
        // With create false this returns null when the subject has no session yet, and
        // getSessionId turns that null into the exception.
        return subject.getSession(create);
    }

    /**
     * 获取会话Session
     */
    public static Session getSession() {
        Subject subject = SecurityUtils.getSubject();
        // The no-argument form creates a session if none exists yet.
        return subject.getSession();
    }

    /**
     * 获取Session的ID
     *
     * @param create 当session为空时是否创建新的session对象
     * @throws ManagerException
     */
    public static String getSessionId(boolean create) throws ManagerException {

        Session session = getSession(create);
        if (session != null) {
            Serializable sessionId = session.getId();
            return sessionId.toString();
        }
        throw new ManagerException("获取Session失败");

    }

    /**
     * 获取Session的ID
     *
     * @throws ManagerException
     */
    public static String getSessionId() throws ManagerException {
        // Defaults to false, so it never creates a session and throws when none exists.
        return getSessionId(false);
    }

    /**
     * 获取Session的ID
     * 异常自动屏蔽
     *
     * @param create 当session为空时是否创建新的session对象
     */
    public static String optSessionId(boolean create) {
        try {
            return getSessionId(create);
        } catch (ManagerException e) {
            LoggerFactory.getLogger(CurrentSessionManager.class).error(e.toString());
            return null;
        }
    }

    /**
     * 获取Session的ID
     * 异常自动屏蔽
     */
    public static String optSessionId() {
        try {
            return getSessionId(false);
        } catch (ManagerException e) {
            LoggerFactory.getLogger(CurrentSessionManager.class).error(e.toString());
            return null;
        }
    }

}

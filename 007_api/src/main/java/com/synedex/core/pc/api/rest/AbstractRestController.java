/*
 * Base for REST controllers that gives subclasses the current session id from
 * CurrentSessionManager as their access token.
 */
package com.synedex.core.pc.api.rest;

import com.synedex.core.exception.ServiceException;
import com.synedex.core.pc.api.application.AbstractEntrance;
import com.synedex.core.pc.api.shiro.manager.CurrentSessionManager;

/**
 * rest 入口，基于 {@link AbstractEntrance}。
 */
public abstract class AbstractRestController extends AbstractEntrance {

    protected String getAccessToken() throws ServiceException {
        return CurrentSessionManager.getSessionId();
    }

}

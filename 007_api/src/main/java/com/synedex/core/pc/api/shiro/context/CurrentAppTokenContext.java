/*
 * Application token context: passes the app id and name up and fixes the access type to "APP",
 * leaving the access end to the caller.
 */
package com.synedex.core.pc.api.shiro.context;

/**
 * <p>
 * 应用授权认证
 * <p>
 */
public class CurrentAppTokenContext extends AbstractOAuthTokenContext {

    private static final long serialVersionUID = -8067594203868686427L;

    public CurrentAppTokenContext(String app_id, String app_name, String access_end) {
        super(app_id, app_name, "APP", access_end);
    }
}

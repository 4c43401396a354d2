package com.synedex.core.pc.api.constant;

/**
 * SessionKey常量类
 */
public abstract class SessionConsts {

    //令牌信息
    public static final String SESSION_TOKEN_INFO = "SESSION_TOKEN_INFO";

    //强制下线
    public static final String SESSION_FORCED_OFFLINE = "SESSION_FORCED_OFFLINE";

}

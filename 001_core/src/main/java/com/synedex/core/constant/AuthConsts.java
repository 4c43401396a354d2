/*
 * Two authentication scheme names, the same strings as AccessModeConsts.OAUTH and JWT.
 */
package com.synedex.core.constant;

public abstract class AuthConsts {
    public final static String OAUTH = "oauth";

    public final static String JWT = "jwt";
}

/*
 * Lower-case access mode names, where OAUTH and JWT repeat the strings in AuthConsts, and
 * SESSION_NAME is a separate dotted key.
 */
package com.synedex.core.constant;

public abstract class AccessModeConsts {
    public final static String SESSION_NAME = "Sallow.AccessMode";

    public final static String OAUTH = "oauth";

    public final static String JWT = "jwt";

    public final static String OPEN = "open";

    public final static String ANON = "anon";

    public final static String RPC = "rpc";
}

/*
 * String keys for the client ends a request can come from, all lower-case, plus SESSION_NAME, a
 * dotted key that is not one of those end values.
 */
package com.synedex.core.constant;

public abstract class AccessEndConsts {
    public final static String SESSION_NAME = "Sallow.AccessEnd";

    public final static String ANDROID = "android";

    public final static String WEB = "web";

    public final static String H5 = "h5";

    public final static String WECHAT = "wechat";

    public final static String MINIPROGRAM = "miniprogram";

    public final static String PC = "pc";

    public final static String DINGDING = "dingding";

}

/*
 * Two shared string constants, ACCESS_TOKEN and DEFAULT, each with a fixed spelling.
 */
package com.synedex.core.constant;

public class CoreConsts {
    public final static String ACCESS_TOKEN = "AccessToken";

    public final static String DEFAULT = "DEFAULT";
}

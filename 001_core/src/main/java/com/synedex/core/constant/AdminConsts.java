/*
 * Fixed identity of the top administrator: its key, display name, weight 99999 and permission "*".
 */
package com.synedex.core.constant;

public class AdminConsts {
    public final static String ADMIN = "admin";

    public final static String NAME = "超级管理员";

    public final static int WEIGHT = 99999;

    public final static String PERMISSION = "*";
}

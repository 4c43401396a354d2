/*
 * Upper-case access type names, each value spelled the same as its constant, with SESSION_NAME in
 * the same dotted key form as the other access classes.
 */
package com.synedex.core.constant;

public abstract class AccessTypeConsts {
    public final static String SESSION_NAME = "Sallow.AccessType";

    public final static String PRINCIPAL = "PRINCIPAL";

    public final static String OPS = "OPS";

    public final static String DEVICE = "DEVICE";

    public final static String APP = "APP";

    public final static String SHOP = "SHOP";

    public final static String ENTERPRISE = "ENTERPRISE";
}

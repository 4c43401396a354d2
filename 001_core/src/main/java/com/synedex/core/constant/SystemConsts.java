/*
 * NEW_LINE reads the JVM line.separator property once at class load and falls back to "\n".
 */
package com.synedex.core.constant;

public class SystemConsts {
    public static final String NEW_LINE = System.getProperty("line.separator", "\n");

    public static final String UNKNOWN = "unknown";

    public static final String NULL = "NULL";
}

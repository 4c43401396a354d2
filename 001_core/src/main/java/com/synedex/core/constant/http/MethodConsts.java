/*
 * The two HTTP method names GET and POST, written in their standard upper-case spelling.
 */
package com.synedex.core.constant.http;

public class MethodConsts {
    public static final String GET = "GET";

    public static final String POST = "POST";
}

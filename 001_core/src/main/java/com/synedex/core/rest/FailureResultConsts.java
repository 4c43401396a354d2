/*
 * Defines integer failure codes for REST results, grouped by range: 10000s for parameter, IO, URL,
 * RPC and flow, degrade and block errors, 20000s for OAuth2, 30000s for authorization, user, JWT
 * and open-API checks, and 40000s for database operations. failed treats any code other than
 * SucceedResultConsts.SUCCEED as a failure.
 */
package com.synedex.core.rest;

public class FailureResultConsts {
    /**
     * -1 is also the starting code of a no-argument RestResult and of a RequestException built
     * from a null result.
     */
    public static final int UNKNOWN_ERROR = -1;
    public static final int INVALID_PARAMETER = 10000;
    public static final int INVALID_IO = 10010;
    public static final int INVALID_URL = 10020;
    public static final int INVALID_RPC = 10030;
    public static final int FLOW_EXCEPTION = 10040;
    public static final int DEGRADE_EXCEPTION = 10041;
    public static final int PARAM_FLOW_EXCEPTION = 10042;
    public static final int SYSTEM_BLOCK_EXCEPTION = 10043;
    public static final int AUTHORITY_EXCEPTION = 10044;
    public static final int INVALID_OAUTH2_APPID = 20010;
    public static final int INVALID_OAUTH2_APPSECRET = 20020;
    public static final int INVALID_OAUTH2_REDIRECT_URI = 20030;
    public static final int INVALID_OAUTH2_CODE = 20040;
    public static final int INVALID_AUTHORIZE = 30000;
    public static final int INVALID_USER_ACCOUNT = 30010;
    public static final int INVALID_USER_PASSWORD = 30020;
    public static final int INVALID_USER_FORBIDDEN = 30030;
    public static final int INVALID_USER_UNVERIFIED = 30040;
    public static final int INVALID_USER_DISABLED = 30050;
    public static final int INVALID_JWT = 31000;
    public static final int INVALID_JWT_PRODUCT = 31001;
    public static final int INVALID_JWT_ISSUER = 31002;
    public static final int INVALID_JWT_EXPIRED = 31003;
    public static final int INVALID_JWT_TOKEN = 31004;
    public static final int INVALID_OPEN = 32000;
    public static final int INVALID_OPEN_TIMEOUT = 32001;
    public static final int INVALID_OPEN_APPID = 32002;
    public static final int INVALID_OPEN_SIGN = 32003;
    public static final int INVALID_OPEN_TIME_STAMP = 32004;
    public static final int INVALID_OPEN_NO_PERMISSION = 32005;
    public static final int INVALID_ENTERPRISE_INFO_ERROR = 32006;
    public static final int INVALID_DATABASE_NOT_EXISTS_FAIL = 40000;
    public static final int INVALID_DATABASE_FIND_FAIL = 40010;
    public static final int INVALID_DATABASE_INSERT_FAIL = 40020;
    public static final int INVALID_DATABASE_UPDATE_FAIL = 40030;
    public static final int INVALID_DATABASE_DELETE_FAIL = 40040;
    public static final int INVALID_DATABASE_REPLACE_FAIL = 40050;
    public static final int INVALID_DATABASE_EXISTS_FAIL = 40060;
    /**
     * First value above the fixed ranges; no method in this class reads it.
     */
    public static final int CUSTOMIZE_STARTING = 50000;

    /**
     * Returns true for every code except 1, including 0 and values outside these constants, so
     * UNKNOWN_ERROR (-1) and 50000 both count as failed.
     */
    public static boolean failed(int result) {
        return SucceedResultConsts.SUCCEED != result;
    }
}

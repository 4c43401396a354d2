/*
 * Holds the single success code 1 and a test for it.
 */
package com.synedex.core.rest;

public class SucceedResultConsts {
    public static final int SUCCEED = 1;

    public static boolean succeed(int result) {
        return SUCCEED == result;
    }
}

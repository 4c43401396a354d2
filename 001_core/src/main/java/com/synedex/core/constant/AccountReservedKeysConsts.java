/*
 * Holds nine reserved account strings, mixing plain words and four-digit numbers, as a single
 * public array in declaration order.
 */
package com.synedex.core.constant;

public class AccountReservedKeysConsts {
    public final static String[] keys = {
            "admin",
            "this",
            "0000",
            "8888",
            "1234",
            "root",
            "swallow",
            "idata",
            "china"
    };
}

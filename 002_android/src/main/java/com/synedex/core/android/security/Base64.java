/*
 * Delegates to android.util.Base64 with the NO_WRAP flag in both directions; decode throws
 * IllegalArgumentException on malformed input.
 */
package com.synedex.core.android.security;

/**
 * Base64，不换行
 */
public class Base64 {

    public static String encode(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }
}

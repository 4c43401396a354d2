/*
 * Reads a system property by reflection on the hidden android.os.SystemProperties class, passing
 * an empty default so that unset keys also come back empty.
 */
package com.synedex.core.android.util;

import android.annotation.SuppressLint;

/**
 * 读取系统属性（android.os.SystemProperties）
 */
public class SystemPropertiesUtil {

    /**
     * 未设置或读取失败时返回空串，不返回null
     */
    @SuppressLint("PrivateApi")
    public static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

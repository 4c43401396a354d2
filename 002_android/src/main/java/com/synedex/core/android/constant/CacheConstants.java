/*
 * Builds the path of a config folder inside the app's private files directory; it only builds the
 * string and creates nothing.
 */
package com.synedex.core.android.constant;

import android.content.Context;

import java.io.File;

/**
 * 缓存路径
 */
public class CacheConstants {

    private static final String CONFIG_DIR = "config";

    /**
     * 配置文件目录：应用私有目录下的config
     */
    public static String getConfigPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + CONFIG_DIR;
    }
}

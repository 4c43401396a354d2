/*
 * Routes logging through log4j once it is configured, and otherwise to android.util.Log. Each
 * level method (d, i, w and e) asks getLogger for a log4j Logger. getLogger returns null until
 * configLog4j has run, and the method then writes to the Android log instead. configLog4j must
 * therefore be called before log4j output is wanted, and every call shares the isConfigured flag
 * it sets. getContentByLines is a separate helper that reads a window of lines from a text file.
 */
package com.synedex.core.android.util;

import android.text.TextUtils;
import android.util.Log;

import com.synedex.core.data.Tuple2;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

/**
 * Log统一管理类
 * 一、配置
 * 在自定义Application中，先调用 LogUtils.configLog4j(logConfigurator) 对Log功能进行统一初始化，
 * 未配置时输出到 android.util.Log
 *
 * 二、使用
 * LogUtils.e(tag,"正常输出e");
 * LogUtils.d(tag,"正常输出");
 */
public class LogUtils {


    /** Log开关 */
    public final static boolean SWITCH_LOG = true;
    /**
     * Fallback output always uses this fixed tag, so the caller's tag is lost until log4j is
     * configured.
     */
    private static final String TAG = "LogUtils";

    /**
     * Set only by configLog4j and never cleared.
     */
    private static boolean isConfigured = false;

    /**
     * @param pTag     标签
     * @param pMessage Log消息
     */
    public static void d(String pTag, String pMessage) {
        // A null logger means log4j is not configured yet. The same pattern repeats in every level
        // method below.
        Logger LOGGER = getLogger(pTag);
        if (LOGGER != null) {
            LOGGER.debug(pMessage);
        } else {
            Log.d(TAG, pMessage);
        }
    }

    public static void d(String pTag, String pMessage, Throwable pThrowable) {
        Logger LOGGER = getLogger(pTag);
        if (LOGGER != null) {
            LOGGER.debug(pMessage, pThrowable);
        } else {
            Log.d(TAG, pMessage, pThrowable);
        }
    }

    public static void i(String pTag, String pMessage) {
        Logger LOGGER = getLogger(pTag);
        if (LOGGER != null) {
            LOGGER.info(pMessage);
        } else {
            Log.i(TAG, pMessage);
        }
    }

    public static void i(String pTag, String pMessage, Throwable pThrowable) {
        Logger LOGGER = getLogger(pTag);
        if (LOGGER != null) {
            LOGGER.info(pMessage, pThrowable);
        } else {
            Log.i(TAG, pMessage, pThrowable);
        }
    }

    public static void w(String pTag, String pMessage) {
        Logger LOGGER = getLogger(pTag);
        if (LOGGER != null) {
            LOGGER.warn(pMessage);
        } else {
            Log.w(TAG, pMessage);
        }
    }

    public static void w(String pTag, String pMessage, Throwable pThrowable) {
        Logger LOGGER = getLogger(pTag);
        if (LOGGER != null) {
            LOGGER.warn(pMessage, pThrowable);
        } else {
            Log.w(TAG, pMessage, pThrowable);
        }
    }

    public static void e(String pTag, String pMessage) {
        Logger LOGGER = getLogger(pTag);
        if (LOGGER != null) {
            LOGGER.error(pMessage);
        } else {
            Log.e(TAG, pMessage);
        }
    }

    public static void e(String pTag, String pMessage, Throwable pThrowable) {
        Logger LOGGER = getLogger(pTag);
        if (LOGGER != null) {
            LOGGER.error(pMessage, pThrowable);
        } else {
            Log.e(TAG, pMessage, pThrowable);
        }
    }


    private static Logger getLogger(String pTag) {
        if (!isConfigured) {
            // Written on every log call made before configuration, in addition to the fallback
            // message itself.
            android.util.Log.e(TAG, "please config Log4j first");
            return null;
        }

        // A null or empty tag goes to the root logger rather than a named one.
        if (TextUtils.isEmpty(pTag)) {
            return Logger.getRootLogger();
        }

        return Logger.getLogger(pTag);
    }


    /**
     * 手动配置Log4j参数：日志保存路径，文件追加方式，文件最大长度，日志回滚备份数量，Log格式
     *
     * @param logConfigurator
     */
    public static void configLog4j(LogConfigurator logConfigurator) {
        android.util.Log.d(TAG, "开始配置日志");
        logConfigurator.configure();
        // The flag is set only after configure returns, so if configure throws, later calls keep
        // using the Android fallback.
        isConfigured = true;
    }

    /**
     * 按行指定读取的位置与长度，返回读取的字符串
     * @param curPath
     * @param currIndex 读取位置
     * @param lengthLines 读取行数
     * @return
     */
    public  static Tuple2<Integer,String> getContentByLines(String curPath,int currIndex,int lengthLines) {
        StringBuilder sb = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new FileReader(curPath);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A file that cannot be opened yields a count of 0 and empty text, not an exception.
        if (inputStreamReader == null) {
            return new Tuple2<>(0,sb.toString());
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);

        long currLines=0;
        int readLines=0;
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines before currIndex are counted and skipped; indices start at 0.
                if(currIndex>currLines){
                    currLines++;
                    continue;
                }
                sb.append(line);
                readLines++;
                currLines++;

                if(currLines>=currIndex+lengthLines){
                    break;
                }
                // This is a separator only. If the file ends before the window is full, the text
                // ends with this newline.
                sb.append("\n");
            }
        } catch (Exception e) {
            // A read error ends the loop, and the lines gathered so far are still returned with
            // their count.
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }

        return new Tuple2<>(readLines,sb.toString());
    }
}

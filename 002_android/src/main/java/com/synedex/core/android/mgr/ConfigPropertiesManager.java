/*
 * Keeps one shared set of key/value settings in config.properties under a device directory. init
 * must run first: it creates the directory, copies the file from the app assets when it is absent
 * or otherwise creates an empty one, then loads it as UTF-8 into memory. Reads are served from
 * memory. Each setConfigProperty rewrites the whole file, and clean blanks every key by calling it
 * once per key.
 */
package com.synedex.core.android.mgr;

import android.content.Context;

import com.synedex.core.android.constant.CacheConstants;
import com.synedex.core.android.util.FileUtil;
import com.synedex.core.android.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * @ClassName: ConfigPropertiesManager.java
 * @Description: 管理配置文件设置的类
 */
public class ConfigPropertiesManager {

    private static final String TAG = "ConfigPropertiesManager";

    private static final String SETTING_CONFIG_NAME = "config.properties";

    //properties内容
    private Properties properties;

    //Context
    private Context context;

    //配置文件所在的路径
    private String base_path;

    //初始化标志
    private boolean inited;

    /**
     * Created on the first getInstance call and shared by every caller, together with its loaded
     * properties and path.
     */
    private static ConfigPropertiesManager configPropertiesManager;

    //私有构造函数，请使用getInstance()方法获取实例
    private ConfigPropertiesManager() {

    }

    /**
     *
     * 初始化
     *
     * @param context Context
     * @param path 配置文件所在的路径
     */
    public void init(Context context,String path) {
        // Guards against a second init. The first Context and path stay in use, and the flag is
        // set even if the file could not be prepared or read.
        if(inited) {
            return;
        }

        this.context = context;
        this.base_path = path;

        //初始化配置文件
        initPropertiesFile();

        //初始化Properties
        initProperties();

        inited = true;
    }

    /**
     *
     * 初始化
     *
     * @param context Context
     */
    public void init(Context context) {
        if(inited) {
            return;
        }

        this.context = context;
        // By default the file goes to the directory from CacheConstants.getConfigPath, which
        // CachePropertiesManager also uses for cache.properties.
        this.base_path = CacheConstants.getConfigPath(this.context);

        //初始化配置文件
        initPropertiesFile();

        //初始化Properties
        initProperties();

        inited = true;
    }


    /**
     *
     * 初始化配置文件，从Assets中copy到相应的路径
     * 如果Assets中没有，则新建一个
     *
     */
    private void initPropertiesFile() {
        String path = this.base_path + File.separator + SETTING_CONFIG_NAME;
        File dir = new File(this.base_path);
        if(!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(path);
        // The asset is only a first-run seed. An existing file, with whatever was saved into it,
        // is never replaced.
        if(!file.exists()) {
            boolean succ = false;
            try {
                //获取assets中的配置文件并copy到相应的目录
                InputStream fis = this.context.getResources().getAssets().open(SETTING_CONFIG_NAME);
                FileOutputStream fos = new FileOutputStream(path);
                FileUtil.copy(fis, fos);
                succ = true;
            }catch (IOException e) {
                LogUtils.i(TAG, "配置文件初始化失败");
            }
            // If the copy did not complete, createNewFile adds an empty file when none exists yet.
            // That lets the load below open a file and start with no keys instead of failing.
            if(!succ) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    LogUtils.i(TAG, "配置文件初始化失败");
                }
            }
        }
    }

    /**
     *
     * 读取配置文件内容到properties
     *
     */
    private void initProperties() {
        try {
            String path = this.base_path + File.separator + SETTING_CONFIG_NAME;
            // Assigned before reading, so a read failure still leaves an empty, non-null
            // Properties. Calls then behave as if no keys were set rather than logging the init
            // warning.
            this.properties = new Properties();
            InputStream in = new BufferedInputStream(new FileInputStream(path));
            this.properties.load(new InputStreamReader(in,"utf-8"));
            in.close();
        } catch (IOException e) {
            LogUtils.i(TAG,"配置文件读取失败");
        }
    }

    /**
     *
     * 根据关键字获取对应的属性值
     *
     * @param key
     *            关键字
     * @return 关键字对应的属性值,若不存在，则返回""
     */
    public String getConfigProperty(String key) {
        if(this.properties != null) {
            // Without init this logs a warning and falls through to return "". With init, an
            // absent key also yields "".
            return this.properties.getProperty(key,"");
        }else{
            LogUtils.w(TAG, "属性列表为空，请先调用init()");
        }
        return "";
    }

    /**
     *
     * 根据关键字获取对应的属性值
     *
     * @param key
     *            关键字
     * @param default_value
     *            默认值，若指定取值不存在的话，返回这个值
     * @return 关键字对应的属性值,若不存在或为空，则返回default_value
     */
    public String getConfigProperty(String key, String default_value) {
        if(this.properties != null) {
            String value = this.properties.getProperty(key,default_value);
            // The default covers both an absent key and a key saved as "". For example, after
            // clean every getConfigProperty(key, "x") returns "x".
            if(StringUtils.isEmpty(value)) {
                return default_value;
            }else{
                return value;
            }
        }else{
            LogUtils.w(TAG, "属性列表为空，请先调用init()");
        }
        return default_value;
    }

    /**
     *
     * 设置配置文件缓存对应的属性值
     *
     * @param key
     *            关键字
     * @param value
     *            属性值
     *
     * @return true 保存成功
     *         false 保存失败
     *
     */
    public boolean setConfigProperty(String key,String value) {
        if(this.properties != null) {
            String path = this.base_path + File.separator + SETTING_CONFIG_NAME;
            try{
                // The in-memory value is replaced first, so a failed write leaves memory and file
                // out of step until the next successful save. A null key or value throws here and
                // is reported as false.
                this.properties.setProperty(key, value);
                // Opening without append truncates the file, and store writes every current
                // property plus a comment header.
                FileOutputStream oFile = new FileOutputStream(path,false);
                try {
                    this.properties.store(new OutputStreamWriter(oFile, "utf-8"), "The New properties file");
                } finally {
                    oFile.close();
                }
                return true;
            }catch (Exception e) {
                LogUtils.w(TAG, "属性" + key + "保存失败");
                return false;
            }
        }else{
            LogUtils.w(TAG, "属性列表为空，请先调用init()");
        }
        return false;
    }


    /**
     *
     * 清除保存数据
     *
     * @return true 清除成功
     *         false 清除失败
     *
     */
    @SuppressWarnings("rawtypes")
    public boolean clean() {
        if(this.properties != null) {
            // Blanking goes through setConfigProperty, so n keys mean n full rewrites. Individual
            // write failures are ignored and true is still returned, while false means init never
            // ran.
            Enumeration enumeration = this.properties.propertyNames();
            while(enumeration.hasMoreElements()){
                String ele = enumeration.nextElement().toString();
                setConfigProperty(ele, "");
            }
            return true;
        }
        return false;
    }

    /**
     *
     * 获取ConfigPropertiesManager类的实例
     *
     * @return ConfigPropertiesManager
     *
     */
    public static ConfigPropertiesManager getInstance() {
        if (configPropertiesManager == null) {
            configPropertiesManager = new ConfigPropertiesManager();
        }
        return configPropertiesManager;
    }

}

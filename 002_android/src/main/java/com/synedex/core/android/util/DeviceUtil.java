/*
 * Reads device identifiers from Android system services and system properties and returns them as
 * strings. isIdata compares the persisted device-code property against five fixed codes.
 * getDeviceCode joins the serial, IMEI, Android ID and Wi-Fi MAC address and hashes them with MD5,
 * so it depends on four of the other getters. The getters pass on whatever the platform reports,
 * without caching.
 */
package com.synedex.core.android.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.synedex.core.security.MD5;

public class DeviceUtil {
    public final static String IDATA_DEVICE_CODE_ZH188V100 = "ZH188V100";
    public final static String IDATA_DEVICE_CODE_BW189V100 = "BW189V100";
    public final static String IDATA_DEVICE_CODE_SF186V100 = "SF186V100";
    public final static String IDATA_DEVICE_CODE_KB188V100 = "KB188V100";
    public final static String IDATA_DEVICE_CODE_KBA2KV100 = "KBA2KV100";

    public static String getIDataDeviceCode(){
        return SystemPropertiesUtil.get("persist.idata.device.code");
    }

    public static boolean isIdata(){
        String deviceCode = getIDataDeviceCode();
        // Only the five codes listed return true; any other value falls through to false.
        switch (deviceCode){
            case IDATA_DEVICE_CODE_ZH188V100:
            case IDATA_DEVICE_CODE_BW189V100:
            case IDATA_DEVICE_CODE_SF186V100:
            case IDATA_DEVICE_CODE_KB188V100:
            case IDATA_DEVICE_CODE_KBA2KV100:
                return true;
            default:
                return false;
        }
    }


    /**
     * 得到设备SN
     * @param context
     * @return
     */
    public static String getDeviceSN(Context context) {
        byte START = 7;
        byte END = 14;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        // Needs at least 14 characters, because the substring takes indices 7 through 13. A
        // 15-character ID therefore yields its 8th to 14th characters, which is 7 characters. A
        // null or shorter ID gives an empty string.
        if (imei != null && imei.length() >= END) {
            return imei.substring(START, END);
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String id = "";
        // Skips the lookup when the service is unavailable and keeps the empty-string default; the
        // platform call itself may still return null.
        if (tm != null) {
            id = tm.getDeviceId();
        }
        return id;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceSoftwareVersion(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceSoftwareVersion();
    }

    @TargetApi(9)
    public static String getSrial(){

        return Build.SERIAL;
    }

    public static String getLocalMacAddressFromWifiInfo(final Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }


    public static String getDeviceCode(final Context context) {
        // String concatenation turns any null part into the text "null", so a missing identifier
        // does not stop the string from being built. The "@" separators keep the four fields apart
        // before hashing.
        String identifiers = getSrial() + "@" + getDeviceIMEI(context) + "@" + getAndroidId(context) + "@" + getLocalMacAddressFromWifiInfo(context);

        MD5 md5 = new MD5();
        return md5.encode(identifiers);
    }




}

/*
 * Finds the device's first non-loopback IPv4 address by walking each network interface and each of
 * its addresses in enumeration order. Any exception is swallowed, and the method then returns
 * null, the same as when nothing matches.
 */
package com.synedex.core.android.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取IP地址
 *
 */
public class IpUtils {

    /** 获取当前手机的IP地址 */
    public static String getHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = ipAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {

        } catch (Exception e) {
        }
        return null;
    }
}

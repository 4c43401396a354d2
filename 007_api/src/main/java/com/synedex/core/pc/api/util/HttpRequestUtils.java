/*
 * Static helpers that read facts about a servlet request: whether its direct peer is in an allow
 * list, the client IP taken from proxy headers, the public request URL rebuilt from the x-uri,
 * x-scheme and Host headers, the root of that URL, and browser and OS details parsed from
 * User-Agent. getRequestRootURL builds on getRequestURL, so both follow the same headers.
 * BrowserInfo is the plain serializable result of the User-Agent parse. None of the methods keep
 * state between calls.
 */
package com.synedex.core.pc.api.util;

import com.google.common.base.Strings;

import eu.bitwalker.useragentutils.Browser;
import eu.bitwalker.useragentutils.OperatingSystem;
import eu.bitwalker.useragentutils.UserAgent;
import eu.bitwalker.useragentutils.Version;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;

/**
 * Http通讯工具
 */
public class HttpRequestUtils {
    /**
     * 限定IP范围
     */
    public static boolean validateByRemoteHostOrAddr(HttpServletRequest request, String... allowIpAddress) {

        // Only the connection's own address and host count: forwarding headers come from the client.
        String ipAddress = request.getRemoteAddr();
        // The peer matches if either its address or its host string is listed; an empty allow list
        // always yields false.
        return Arrays.asList(allowIpAddress).contains(ipAddress) || Arrays.asList(allowIpAddress).contains(request.getRemoteHost());
    }

    /**
     * Headers are tried in a fixed order, and the first one that is present, non-empty and not
     * "unknown" in any case wins; the socket address is used only when all four fail. Unlike
     * validateByRemoteHostOrAddr, the result comes from request headers before the socket address.
     */
    public static String getIpAddress(HttpServletRequest request) {
        String ipAddress = request.getHeader("x-forwarded-for");
        if (Strings.isNullOrEmpty(ipAddress) || "unknown".equalsIgnoreCase(ipAddress)) {
            ipAddress = request.getHeader("X-Real-IP");
        }
        if (Strings.isNullOrEmpty(ipAddress) || "unknown".equalsIgnoreCase(ipAddress)) {
            ipAddress = request.getHeader("Proxy-Client-IP");
        }
        if (Strings.isNullOrEmpty(ipAddress) || "unknown".equalsIgnoreCase(ipAddress)) {
            ipAddress = request.getHeader("WL-Proxy-Client-IP");
        }
        if (Strings.isNullOrEmpty(ipAddress) || "unknown".equalsIgnoreCase(ipAddress)) {
            ipAddress = request.getRemoteAddr();
        }
        // A chain "client, proxy1, proxy2" gives its first address, the client's.
        return ipAddress.split(",")[0].trim();
    }

    /**
     * 通过原始x-uri组装新的请求地址
     */
    public static String getRequestURL(HttpServletRequest request) {
        // When the x-uri header is present the URL is rebuilt from headers, with x-scheme
        // replacing the container's scheme if set; otherwise the container's own request URL is
        // returned.
        String x_uri = request.getHeader("x-uri");

        int serverPort = request.getServerPort();

        if (StringUtils.hasLength(x_uri)) {
            String scheme = request.getHeader("x-scheme");

            if (!StringUtils.hasLength(scheme)) {
                scheme = request.getScheme();
            }

            String host = request.getHeader("host");

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(scheme);
            stringBuffer.append("://");
            stringBuffer.append(host);
            // The port is left out when the Host header has one, or when it is the scheme's default.
            if (serverPort != ("https".equalsIgnoreCase(scheme) ? 443 : 80) && !String.valueOf(host).contains(":")) {
                // With scheme https, server port 8443 and a Host header without a colon, ":8443"
                // is appended before x-uri; with port 443, or with a Host that already has a port,
                // nothing is added.
                stringBuffer.append(":");
                stringBuffer.append(serverPort);
            }
            stringBuffer.append(x_uri);

            return stringBuffer.toString();
        } else {
            return request.getRequestURL().toString();
        }
    }

    public static BrowserInfo getBrowserInfo(HttpServletRequest request) {

        UserAgent userAgent = UserAgent.parseUserAgentString(request.getHeader("User-Agent"));
        Browser browser = userAgent.getBrowser();
        OperatingSystem operatingSystem = userAgent.getOperatingSystem();
        Version browserVersion = userAgent.getBrowserVersion();

        BrowserInfo browserInfo = new BrowserInfo();
        browserInfo.setName(browser.getName());
        browserInfo.setOs(operatingSystem.getName());
        // When the parser reports no browser version, the three version fields stay null, while
        // name and os are always set.
        if (Objects.nonNull(browserVersion)) {
            browserInfo.setMajorVersion(browserVersion.getMajorVersion());
            browserInfo.setMinorVersion(browserVersion.getMinorVersion());
            browserInfo.setVersion(browserVersion.getVersion());
        }

        return browserInfo;
    }

    /**
     * Serializable holder for the parsed User-Agent; its fields are package-visible, and the
     * version fields may be null.
     */
    public static class BrowserInfo implements Serializable {
        private static final long serialVersionUID = 1292830994523825361L;
        String name;
        String os;
        String version;
        String majorVersion;
        String minorVersion;

        public String getName() {
            return name;
        }

        public String getOs() {
            return os;
        }

        public String getVersion() {
            return version;
        }

        public String getMajorVersion() {
            return majorVersion;
        }

        public String getMinorVersion() {
            return minorVersion;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setMajorVersion(String majorVersion) {
            this.majorVersion = majorVersion;
        }

        public void setMinorVersion(String minorVersion) {
            this.minorVersion = minorVersion;
        }

        @Override
        public String toString() {
            return "HttpRequestUtils.BrowserInfo(name=" + getName() + ", os=" + getOs() + ", version=" + getVersion()
                    + ", majorVersion=" + getMajorVersion() + ", minorVersion=" + getMinorVersion() + ")";
        }
    }

    /**
     * Maps a free-form name to a library browser name by case-insensitive substring checks run in
     * a fixed order. The first match wins, so a name matching several entries gets the earliest
     * one, and a name matching none comes back unchanged. A null name throws NullPointerException.
     */
    private static String getBrowserName(String name) {
        if (name.toLowerCase().contains(Browser.CHROME.getName().toLowerCase())) {

            name = Browser.CHROME.getName();

        } else if (name.toLowerCase().contains(Browser.OUTLOOK.getName().toLowerCase())) {

            name = Browser.OUTLOOK.getName();

        } else if (name.toLowerCase().contains(Browser.IE.getName().toLowerCase())) {

            name = Browser.IE.getName();

        } else if (name.toLowerCase().contains(Browser.OUTLOOK_EXPRESS7.getName().toLowerCase())) {

            name = Browser.OUTLOOK_EXPRESS7.getName();

        } else if (name.toLowerCase().contains("IE Mobile".toLowerCase())) {

            name = "IE Mobile";

        } else if (name.toLowerCase().contains(Browser.IE_XBOX.getName().toLowerCase())) {

            name = Browser.IE_XBOX.getName();

        } else if (name.toLowerCase().contains(Browser.EDGE.getName().toLowerCase())) {

            name = Browser.EDGE.getName();

        } else if (name.toLowerCase().contains(Browser.OMNIWEB.getName().toLowerCase())) {

            name = Browser.OMNIWEB.getName();

        } else if (name.toLowerCase().contains(Browser.FIREFOX.getName().toLowerCase())) {

            name = Browser.FIREFOX.getName();

        } else if (name.toLowerCase().contains(Browser.SAFARI.getName().toLowerCase())) {

            name = Browser.SAFARI.getName();

        } else if (name.toLowerCase().contains(Browser.OPERA.getName().toLowerCase())) {

            name = Browser.OPERA.getName();

        } else if (name.toLowerCase().contains(Browser.CAMINO.getName().toLowerCase())) {

            name = Browser.CAMINO.getName();

        } else if (name.toLowerCase().contains(Browser.THUNDERBIRD.getName().toLowerCase())) {

            name = Browser.THUNDERBIRD.getName();

        } else if (name.toLowerCase().contains(Browser.BOT.getName().toLowerCase())) {

            name = Browser.BOT.getName();

        }
        return name;
    }

    /**
     * 获取请求根路径
     */
    public static String getRequestRootURL(HttpServletRequest request) {
        String requestURI = request.getRequestURI();

        // A URI such as "//a" is searched for below as "/a".
        if (requestURI.startsWith("//")) {
            requestURI = requestURI.substring(1);
        }

        String requestURL = getRequestURL(request);

        // Only the trailing URI is cut, so "/" gives the URL without its last slash.
        int index = requestURL.lastIndexOf(requestURI);
        // lastIndexOf picks the final occurrence, so an earlier repeat of the URI text does not
        // cut too early. If the URI is absent from the URL, for instance when x-uri differs from
        // it, the whole URL is returned.
        return index > -1 ? requestURL.substring(0, index) : requestURL;
    }
}

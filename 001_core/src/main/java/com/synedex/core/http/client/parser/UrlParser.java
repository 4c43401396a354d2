/*
 * Returns the part of a URL before its last '?'; with no '?', a string holding '=' counts as a
 * bare query and gives "", otherwise the input is returned.
 */
package com.synedex.core.http.client.parser;

/**
 * 链接解析器
 *
 */
public class UrlParser {

    public static String cutUrl(String url) {
        if (url == null) {
            return null;
        }

        int index = url.lastIndexOf('?');
        if (index > -1) {
            return url.substring(0, index);
        }

        index = url.lastIndexOf('=');
        if (index > -1) {
            return "";
        }

        return url;
    }
}

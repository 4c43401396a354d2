/*
 * Splits query strings into names and values with StringTokenizer, first on '&' and then each pair
 * on '='. cutQueryString picks out the query part of a URL, and both parse methods call it first.
 * One parse collects every value of a single name; the other builds a map of all names. Values
 * come back exactly as written, with no URL decoding.
 */
package com.synedex.core.http.client.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 查询字符串解析
 *
 */
public class QueryStringParser {

    /**
     * 获取URL中的qs信息
     *
     * @param url
     * @return
     */
    public static String cutQueryString(String url) {
        if (url == null) {
            return null;
        }

        int index = url.lastIndexOf('?');
        if (index > -1) {
            return url.substring(index + 1);
        }

        // With no '?', a string holding '=' is taken as a bare query and returned whole; otherwise
        // there is no query and "" is returned.
        index = url.lastIndexOf('=');
        if (index > -1) {
            return url;
        }

        return "";
    }

    /**
     * 解析和拿到一个请求参数的值
     *
     * @param queryString
     * @param param
     */
    public static Object parse(String queryString, String param) {
        queryString = cutQueryString(queryString);

        List<String> list = new ArrayList<>();
        if (queryString != null && !queryString.isEmpty()) {
            // Splits on '&', then each pair on '=', so an empty value stays with its own name:
            // "a=&b=2" reads a,"",b,2.
            StringTokenizer stringTokenizer = new StringTokenizer(queryString, "&", false);

            String name;
            String val;

            while (stringTokenizer.hasMoreTokens()) {
                // Only the first two tokens of a pair count, and empty tokens are skipped: "a=b=c"
                // reads name a with value b, and "=5" reads name 5 with value "".
                StringTokenizer pairTokenizer = new StringTokenizer(stringTokenizer.nextToken(), "=", false);
                name = getValue(pairTokenizer);
                val = getValue(pairTokenizer);

                // Names are matched after trimming both sides, so " id" matches "id".
                if (param.trim().equals(name.trim())) {
                    list.add(val);
                }
            }
        }

        // No match gives null, one match gives a String, and more give a String[] in query order.
        if (list.size() == 0) {
            return null;
        } else if (list.size() == 1) {
            return list.get(0);
        } else {
            String[] rets = new String[list.size()];
            list.toArray(rets);
            return rets;
        }
    }

    /**
     * 解析查询字符串的值
     *
     * @param queryString
     * @return
     */
    public static Map<String, Object> parse(String queryString) {
        queryString = cutQueryString(queryString);

        Map<String, Object> map = new HashMap<>(); //NOSONAR
        if (queryString != null && !queryString.isEmpty()) {
            StringTokenizer stringTokenizer = new StringTokenizer(queryString, "&", false);

            String name;
            Object val;
            Object putVal;
            while (stringTokenizer.hasMoreTokens()) {
                StringTokenizer pairTokenizer = new StringTokenizer(stringTokenizer.nextToken(), "=", false);
                name = getValue(pairTokenizer);
                val = getValue(pairTokenizer);
                putVal = null;

                // A repeated name grows a String[] by copying: "a=1&a=2&a=3" ends as
                // {"1","2","3"}, while a name seen once stays a plain String.
                if (map.containsKey(name)) {
                    Object src = map.get(name);
                    String[] putArrs;
                    if (src.getClass().isArray()) { //数组
                        String[] srcArrs = (String[]) src;
                        putArrs = new String[srcArrs.length + 1]; //NOSONAR
                        System.arraycopy(srcArrs, 0, putArrs, 0, srcArrs.length);

                        putArrs[putArrs.length - 1] = (String) val;
                    } else {
                        String srcVal = src.toString();
                        putArrs = new String[]{srcVal, (String) val};
                    }
                    putVal = putArrs;
                } else {
                    putVal = val;
                }

                map.put(name, putVal);
            }
        }

        return map;
    }

    /**
     * 从字符串中拿到下一个Token
     *
     * @param stringTokenizer
     * @return
     */
    private static String getValue(StringTokenizer stringTokenizer) {
        // A name with no value token gets "".
        String val = null;
        if (stringTokenizer.hasMoreTokens()) {
            val = stringTokenizer.nextToken();
        } else {
            val = "";
        }

        return val;
    }
}

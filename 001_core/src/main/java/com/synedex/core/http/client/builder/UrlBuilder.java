/*
 * Holds a base address and a map of query parameters, and toString renders them as base?k=v&...
 * with each value URL-encoded as UTF-8. The string constructor splits an existing URL with
 * UrlParser and QueryStringParser. The other constructors and putPath build the base piece by
 * piece. The order of pairs in the output follows HashMap iteration, not insertion order.
 */
package com.synedex.core.http.client.builder;

import com.synedex.core.http.client.parser.QueryStringParser;
import com.synedex.core.http.client.parser.UrlParser;
import com.synedex.core.util.Executes;
import com.synedex.core.util.function.Executor;

import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * URL构造器，拼接地址、路径与查询参数
 *
 */
public class UrlBuilder {

    /**
     * Base address and path, without any query part; putPath appends to it directly.
     */
    protected StringBuilder url = new StringBuilder();

    /**
     * One entry per name, so a later put with the same name replaces the earlier value; String[],
     * other arrays or List values expand into repeated pairs on output.
     */
    protected Map<String, Object> params = new HashMap<>();

    private UrlBuilder() {
    }

    /**
     * A string with no '?' but an '=' is read as a bare query: new UrlBuilder("a=1&b=2") has an
     * empty base and params a and b.
     */
    public UrlBuilder(String url) {
        this();
        this.url.append(UrlParser.cutUrl(url));
        // The parser hands values back still encoded; each is decoded once so toString encodes it once.
        for (Map.Entry<String, Object> entry : QueryStringParser.parse(url).entrySet()) {
            Object val = entry.getValue();
            // Repeated names arrive from the parser as String[], and the elements are decoded in
            // place in that array.
            if (val instanceof String[]) {
                String[] vals = (String[]) val;
                for (int i = 0; i < vals.length; i++) {
                    vals[i] = decode(vals[i]);
                }
            } else {
                val = decode((String) val);
            }
            params.put(entry.getKey(), val);
        }
    }

    public UrlBuilder(String host, int port, String... paths) { //NOSONAR
        this();
        url.append(host);
        // Port 80 is left out of the address; any other port is written as host:port.
        if (port != 80) {
            url.append(':').append(port);
        }
        putPath(paths);
    }

    public UrlBuilder(String host, String... paths) { //NOSONAR
        // Delegates with port 80, so no port is written.
        this(host, 80, paths);
    }

    /**
     * 构造方法放入参数
     *
     */
    public UrlBuilder(String url, Map<String, Object> params) { //NOSONAR
        this();
        this.url.append(url);
        // Each entry goes through putQueryString, so a null or empty value is stored as "".
        if (params != null && params.size() >= 1) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                putQueryString(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 放入路径
     *
     */
    public UrlBuilder putPath(String... paths) { //NOSONAR
        if (paths != null && paths.length > 0) {
            for (int i = 0; i < paths.length; i++) {
                url.append(paths[i]);
            }
        }
        return this;
    }

    /**
     * 放入参数
     *
     */
    public UrlBuilder putQueryString(String key, Object value) throws RuntimeException {
        Object val;
        // A null value, or one whose toString is empty, is stored as "".
        if (value != null && !value.toString().isEmpty()) {
            val = value;
        } else {
            val = "";
        }
        params.put(key, val);
        return this;
    }

    /**
     * 放入参数
     *
     */
    public UrlBuilder putQueryString(Map<String, Object> params) throws RuntimeException {
        if (params != null && params.size() > 0) {
            // putAll copies values untouched, so nulls can be stored here; appendParam later
            // renders them as an empty value.
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * 输出合并后的参数
     */
    @Override
    public String toString() {
        StringBuffer paramsBuffer = new StringBuffer();
        Object val;
        for (Map.Entry<String, Object> entry : params.entrySet()) {  //NOSONAR
            val = entry.getValue();
            Object[] objs;
            // Arrays of any element type, primitives included, are read through reflection and
            // give one pair per element; an empty array writes nothing for that key.
            if (val != null && val.getClass().isArray()) { //打印数组形式
                objs = null;
                int length = Array.getLength(val);
                if (length == 0) {
                    objs = new Object[0];
                } else {
                    objs = new Object[length];
                    for (int i = 0; i < length; i++) {
                        objs[i] = Array.get(val, i);
                    }
                }

                for (Object obj : objs) {
                    appendParam(paramsBuffer, entry.getKey(), obj);
                }
                continue;
            }

            if (val != null && List.class.isAssignableFrom(val.getClass())) {
                List<Object> list = (List<Object>) val;
                for (Object obj : list) {
                    appendParam(paramsBuffer, entry.getKey(), obj);
                }
                continue;
            }
            appendParam(paramsBuffer, entry.getKey(), val);
        }

        if (paramsBuffer.length() >= 1) { //有参数
            String url = this.url.toString();
            return String.format("%s%c%s", url, '?', paramsBuffer.deleteCharAt(0).toString());
        } else {
            return this.url.toString();
        }
    }

    /**
     * Decodes as UTF-8, turning '+' into a space and %XX escapes into characters.
     */
    private static String decode(String val) {
        return Executes.embezzle(new Executor<String>() {
            @Override
            public String execute() throws Throwable {
                return URLDecoder.decode(val, "UTF-8");
            }
        });
    }

    /**
     * Writes &key=value with the value UTF-8 URL-encoded; a null or empty value gives key= with
     * nothing after it.
     */
    private static void appendParam(StringBuffer paramsBuffer, String key, Object val) {
        String pval = ((val == null || val.toString().isEmpty()) ? "" :
                Executes.embezzle(new Executor<String>() {
                    @Override
                    public String execute() throws Throwable {
                        return URLEncoder.encode(val.toString(), "UTF-8");
                    }
                }));
        paramsBuffer.append('&').append(key).append('=').append(pval);
    }

}

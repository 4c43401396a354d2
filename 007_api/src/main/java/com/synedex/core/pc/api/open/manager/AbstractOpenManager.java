/*
 * Validates signed open-API requests. parser reads appid, time_stamp, nonce_str and sign from the
 * parameter map, plus the authorization type and enterprise ids from request attributes, into an
 * OpenTokenContext. valid then checks the timestamp against the clock and the configured timeout
 * before handing off to the subclass hook verify. generate and generateMap build the expected
 * signature from the parameters and the app secret, and check compares it with the one the caller
 * sent.
 */
package com.synedex.core.pc.api.open.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.synedex.core.constant.CharsetConsts;
import com.synedex.core.convertor.EnumConvertor;
import com.synedex.core.convertor.LongConvertor;
import com.synedex.core.convertor.StringConvertor;
import com.synedex.core.convertor.TypeConvertible;
import com.synedex.core.exception.IllegalParameterException;
import com.synedex.core.pc.api.open.context.OpenTokenContext;
import com.synedex.core.pc.api.open.enums.AuthorizationTypeEnum;
import com.synedex.core.pc.api.open.exception.ExpiredOpenException;
import com.synedex.core.pc.api.open.exception.IllegalAppIDOpenException;
import com.synedex.core.pc.api.open.exception.IllegalSignOpenException;
import com.synedex.core.pc.api.open.exception.NoPermissionOpenException;
import com.synedex.core.pc.data.AbstractObject;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.security.MD5;
import com.synedex.core.util.ValueUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * @ClassName AbstractOpenManager
 * @Description 抽象服务管理器（基本的逻辑代码由此提供）
 *              1.获取到所有的参数
 *              2.先判断参数是否合法,判断时间戳是否在容忍范围内
 *              3.如果以上合法，调用校验方法，进行自定义自由度的校验
 *                如果非法，自己控制抛出异常
 */
public abstract class AbstractOpenManager extends AbstractObject {
    private final static Logger log = LoggerFactory.getLogger(AbstractOpenManager.class);
    /**
     * 企业id
     */
    public static final String APPID = "appid";
    /**
     * 时间戳
     */
    public static final String TIME_STAMP = "time_stamp";
    /**
     * 随机字符串
     */
    public static final String NONCE_STR = "nonce_str";
    /**
     * 加密签名
     */
    public static final String SIGN = "sign";
    /**
     * 秘钥
     */
    public static final String APPSECRET = "appsecret";

    /**
     * 请求授权类别
     */
    public static final String AUTHORIZATION_TYPE = "authorization_type";

    /**
     * 请求企业数据,多租户时使用
     */
    public static final String ENTERPRISE_KIDS = "enterprise_kids";

    /**
     * 超时时间，单位:毫秒
     * 0表示不验证
     */
    private long timeout;

    /**
     * timeout is in milliseconds; valid skips the expiry check for zero or any negative value.
     */
    public AbstractOpenManager(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * 生成签名
     */
    public static String generate(String appsecret, Object source) throws IllegalArgumentException {
        // Maps are signed directly. Any other object is turned into fastjson text and reparsed as
        // a JSON object so its properties are signed like a map. When that parse throws
        // JSONException, the trimmed toString is used instead.
        if (source instanceof Map) {
            return generateMap(appsecret, (Map<String, Object>) source);
        }
        String json = JSON.toJSONString(source);
        try {
            // A nested bean ends up as a map passed to generateMap, so its contribution to the
            // outer string is its own uppercase MD5 digest rather than its raw fields.
            JSONObject jsonObject = JSON.parseObject(json);
            return AbstractOpenManager.generate(appsecret, jsonObject.getInnerMap());
        } catch (JSONException e) {
            return source.toString().trim();
        }
    }

    private static String generateMap(String appsecret, Map<String, Object> params) {
        // Sorting the keys makes the signature independent of the map's iteration order.
        String[] keys = new String[params.size()];
        params.keySet().toArray(keys);
        Arrays.sort(keys);

        StringBuffer stringBuffer = new StringBuffer();

        for (String key : keys) {
            // The sign entry is excluded, so a request's own signature never feeds into the value
            // it is checked against.
            if (AbstractOpenManager.SIGN.equals(key)) continue;
            // Null values are dropped entirely: neither the key nor a separator is written.
            if (!params.containsKey(key) || null == params.get(key)) continue;
            // '&' goes only between pairs, never before the first one.
            if (stringBuffer.length() > 0) {
                stringBuffer.append('&');
            }
            // Values are rendered recursively: scalars and other non-object values become their
            // text, while maps and beans become a nested digest.
            String val = AbstractOpenManager.generate(appsecret, params.get(key));
            try {
                // Values are URL-encoded as UTF-8 before joining, so a space becomes '+' and '&'
                // or '=' inside a value cannot split a pair.
                val = URLEncoder.encode(val, CharsetConsts.UTF_8.name());
                stringBuffer.append(key + '=' + val);
            } catch (UnsupportedEncodingException e) {

            }
        }
        // The secret always comes last, after an '&', even when no pairs were written. Example:
        // {b=2, a="x y", sign=…} gives "a=x+y&b=2&appsecret=S", which becomes
        // "A=X+Y&B=2&APPSECRET=S" before hashing. Because of that uppercasing, letter case in keys
        // and values does not change the digest.
        stringBuffer.append("&appsecret=" + appsecret);
        return new MD5().encode(stringBuffer.toString().toUpperCase()).toUpperCase();
    }


    /**
     * Parameter checks in parser run first and may throw before any time check. The timestamp
     * rules come next, and verify runs only if both pass.
     */
    public void valid(HttpServletRequest request, Map<String, Object> params)
            throws IllegalArgumentException, ExpiredOpenException,
            NoPermissionOpenException, IllegalSignOpenException, IllegalAppIDOpenException {

        //解析登录来的信息
        OpenTokenContext openTokenContext = AbstractOpenManager.parser(request, params);

        // 判断时间戳是否在容忍范围内
        long diff = 0;
        // time_stamp is in seconds, and the clock is pushed 5 s ahead to tolerate skew. With now =
        // 1000 s the reference is 1005, so ts = 1006 is rejected as ahead. With a timeout of
        // 300000 ms (300 s), ts = 704 gives a diff of 301 and is expired, while ts = 705 gives 300
        // and passes.
        long currentTimeSecs = System.currentTimeMillis() / 1000 + 5;
        if (openTokenContext.getTime_stamp() > currentTimeSecs) {
            throw new ExpiredOpenException(
                    FailureResultConsts.INVALID_OPEN_TIME_STAMP,
                    "time_stamp wrong.",
                    "Running ahead of time,Time_stamp is:" + openTokenContext.getTime_stamp() + ",currentTimeSecs is:" + currentTimeSecs);
        } else if (timeout > 0 && (diff = (currentTimeSecs - openTokenContext.getTime_stamp())) > timeout / 1000) {
            throw new ExpiredOpenException(
                    FailureResultConsts.INVALID_OPEN_TIMEOUT,
                    "time_stamp expired.",
                    diff + " seconds out of date");
        }

        //具体的签名校验
        verify(request, openTokenContext, params);
    }

    /**
     * 验签
     *
     * @param openTokenContext
     * @param appsecret
     * @param params
     * @return
     */
    public static boolean check(OpenTokenContext openTokenContext, String appsecret, Map<String, Object> params) {
        // The expected signature is recomputed from the same params, with the sign key skipped. A
        // missing sign yields false. MessageDigest.isEqual compares the whole byte arrays
        // regardless of where they first differ. The comparison is case-sensitive, and generate's
        // result is uppercase.
        String sign = AbstractOpenManager.generate(appsecret, params);
        String provided = openTokenContext.getSign();
        return provided != null
                && MessageDigest.isEqual(sign.getBytes(CharsetConsts.UTF_8), provided.getBytes(CharsetConsts.UTF_8));
    }

    /**
     * Subclass hook called by valid after the timestamp passes. It decides whether appid,
     * permission and signature are acceptable and throws the matching exception otherwise.
     */
    protected abstract void verify(HttpServletRequest request, OpenTokenContext openToken, Map<String, Object> params)
            throws IllegalParameterException, IllegalAppIDOpenException, IllegalSignOpenException, NoPermissionOpenException;

    /**
     * appid, time_stamp, nonce_str and sign are required in that order, and the first missing or
     * empty one is the one reported. parser alone does no time or signature check.
     */
    public static OpenTokenContext parser(HttpServletRequest request, Map<String, Object> params) {


        StringConvertor stringConvertor = new StringConvertor();

        String appid = AbstractOpenManager.getParam(params, AbstractOpenManager.APPID, stringConvertor);
        long time_stamp = AbstractOpenManager.getParam(params, AbstractOpenManager.TIME_STAMP, new LongConvertor());
        String nonce_str = AbstractOpenManager.getParam(params, AbstractOpenManager.NONCE_STR, stringConvertor);

        // 随机字符串不能为空，且长度不超过32
        if (StringUtils.isEmpty(nonce_str) || nonce_str.length() > 32) {
            throw new IllegalParameterException("Illegal Parameter", AbstractOpenManager.NONCE_STR, null);
        }
        String sign = AbstractOpenManager.getParam(params, AbstractOpenManager.SIGN, stringConvertor);

        OpenTokenContext openTokenContext = new OpenTokenContext(appid, time_stamp, nonce_str, sign);

        /**
         * 授权信息从request属性中获取
         */
        Object authorizationTypeObj = request.getAttribute(AUTHORIZATION_TYPE);
        // StringUtils.isEmpty treats both null and an empty string as absent, so without the
        // attribute the context carries no authorization type or enterprise ids.
        if (!StringUtils.isEmpty(authorizationTypeObj)) {
            AuthorizationTypeEnum authorizationTypeEnum = new EnumConvertor<>(AuthorizationTypeEnum.class).convert(authorizationTypeObj.toString());
            openTokenContext.setAuthorization_type(authorizationTypeEnum);
            // SINGLE 为多租户中的单企业请求
            switch (authorizationTypeEnum) {
                case SINGLE:
                    // SINGLE reads one enterprise id from the "enterprise_kid" request attribute,
                    // not from the signed parameters.
                    String enterprise_kid = ValueUtils.opt(request.getAttribute("enterprise_kid"), null, "").toString();
                    openTokenContext.setEnterprise_kid(enterprise_kid);
                    break;
                case MULTI:
                    //MULTI 为多租户中的多企业请求
                    Object enterpriseKidsObj = request.getAttribute(ENTERPRISE_KIDS);
                    if (Objects.nonNull(enterpriseKidsObj)) {
                        // The attribute must hold a String[]; any other type fails the cast with
                        // ClassCastException.
                        openTokenContext.setEnterprise_kids((String[]) enterpriseKidsObj);
                    }
                    break;
                default:
                    break;
            }
        }
        return openTokenContext;
    }

    /**
     * A null map, an absent key, a null value or an empty string all raise
     * IllegalParameterException naming the key. Otherwise the value's toString is converted, so
     * both 123 and "123" reach the convertor as text.
     */
    private static <T> T getParam(Map<String, Object> params, String key, TypeConvertible<T> convertor) throws IllegalParameterException {

        if (Objects.isNull(params) || !params.containsKey(key) || StringUtils.isEmpty(params.get(key))) {
            throw new IllegalParameterException("Illegal Parameter", key, null);
        }

        return convertor.convert(params.get(key).toString());
    }
}

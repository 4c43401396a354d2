/*
 * End-to-end checks against the app started on a random port: each test makes real HTTP calls
 * through TestRestTemplate and asserts on the reply's resultcode, message or data. The call helper
 * builds headers and either a form or a JSON body, and login and opsToken give a fresh ops access
 * token that later calls pass as a cookie or as an AccessToken query parameter. Tests cover
 * errors, login and logout, settings, the open-platform signature, JWT, request and response
 * encryption, and the Quartz, logger and debug endpoints; resultcode 1 marks success and 10000 a
 * bad parameter.
 */
package com.synedex.core.pc.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synedex.core.pc.api.open.manager.AbstractOpenManager;
import com.synedex.core.security.AbstractAES;
import com.synedex.core.security.MD5;
import com.synedex.core.pc.security.AES;
import com.synedex.core.util.lang.MapUtils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServiceJobsTest {
    @Autowired
    TestRestTemplate rest;

    JSONObject get(String path, String... headers) {
        return call(HttpMethod.GET, path, null, headers);
    }

    JSONObject post(String path, Object body, String... headers) {
        return call(HttpMethod.POST, path, body, headers);
    }

    /** body: a Map of form fields, or a JSON string */
    JSONObject call(HttpMethod method, String path, Object body, String... headers) {
        HttpHeaders httpHeaders = new HttpHeaders();
        // Headers come as name, value pairs; with an odd count the last name has no partner and
        // headers[i + 1] is out of bounds.
        for (int i = 0; i < headers.length; i += 2) {
            httpHeaders.add(headers[i], headers[i + 1]);
        }
        Object entity = body;
        // A Map is sent as form fields, each key and value turned into a string, so the login and
        // setting endpoints read them as request parameters.
        if (body instanceof Map) {
            MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
            ((Map<?, ?>) body).forEach((k, v) -> form.add(k.toString(), v.toString()));
            entity = form;
        } else if (body != null) {
            httpHeaders.setContentType(MediaType.APPLICATION_JSON);
        }
        // The reply is read as a String and parsed with fastjson, so error replies are asserted on
        // the same way as successes.
        return JSON.parseObject(rest.exchange(path, method, new HttpEntity<>(entity, httpHeaders), String.class).getBody());
    }

    JSONObject login(String type, String... form) {
        // The cast spreads the varargs into makeMap as alternating keys and values, e.g.
        // "username", "admin" gives one form field; "data" holds the access token and the JWT.
        return post("/login/" + type, MapUtils.makeMap((Object[]) form)).getJSONObject("data");
    }

    String opsToken() {
        // Each call logs in anew, so every test gets its own ops session.
        return login("ops", "username", "admin", "password", "admin123").getString("AccessToken");
    }

    @Test
    void homeAndErrors() {
        JSONObject home = get("/i").getJSONObject("data");
        assertEquals("synedex-app", home.getString("name"));
        // Build time must look like yyyy-MM-dd HH:mm:ss, e.g. 2000-01-31 12:00:00.
        assertTrue(home.getString("build_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(404, get("/404").getIntValue("resultcode"));
        assertEquals(403, get("/403").getIntValue("resultcode"));
        assertEquals(401, get("/401").getIntValue("resultcode"));
        assertEquals("Not Found", get("/nothing/here").getString("message"));
        assertEquals(999, get("/error").getIntValue("resultcode"));
        // Leaving out the password gives the parameter-error code 10000, not a login failure code.
        assertEquals(10000, post("/login/ops", MapUtils.makeMap("username", "admin")).getIntValue("resultcode"));
    }

    @Test
    void loginAndLogout() {
        // A wrong password gives 30020, while an unknown user below gives 30010.
        assertEquals(30020, post("/login/ops", MapUtils.makeMap("username", "admin", "password", "bad")).getIntValue("resultcode"));
        assertEquals(30010, post("/login/ops", MapUtils.makeMap("username", "nobody", "password", "x")).getIntValue("resultcode"));
        String token = opsToken();
        // The access token is expected to be 40 characters long.
        assertEquals(40, token.length());
        // The same token is accepted both as a cookie here and as a query parameter below.
        assertEquals(1, get("/ops/logger/list?page_size=1", "Cookie", "AccessToken=" + token).getIntValue("resultcode"));
        assertEquals(1, post("/logout?AccessToken=" + token, null).getIntValue("resultcode"));
        // After logout the old token is refused with 401.
        assertEquals(401, get("/ops/logger/list?AccessToken=" + token).getIntValue("resultcode"));
    }

    @Test
    void opsSettings() {
        String token = opsToken();
        assertEquals(1, post("/ops/setting/set?AccessToken=" + token, MapUtils.makeMap("name", "appSetting", "item", "title", "value", "Shop")).getIntValue("resultcode"));
        JSONObject page = get("/ops/setting/list?AccessToken=" + token).getJSONObject("data");
        assertEquals(100, page.getIntValue("page_size"));
        // Relies on appSetting being the first listed setting and title its first item (sort = 1).
        assertEquals("Shop", page.getJSONArray("results").getJSONObject(0).getJSONArray("items").getJSONObject(0).getString("value"));
        assertEquals(1, post("/ops/setting/reset?AccessToken=" + token, MapUtils.makeMap("name", "appSetting", "item", "title")).getIntValue("resultcode"));
        // Resetting an unknown item is a parameter error, and an unknown setting name is too, with
        // the name echoed in the message.
        assertEquals(10000, post("/ops/setting/reset?AccessToken=" + token, MapUtils.makeMap("name", "appSetting", "item", "nope")).getIntValue("resultcode"));
        JSONObject unknown = post("/ops/setting/set?AccessToken=" + token, MapUtils.makeMap("name", "nope", "item", "title", "value", "x"));
        assertEquals(10000, unknown.getIntValue("resultcode"));
        assertEquals("参数错误：name(nope)", unknown.getString("message"));
    }

    @Test
    void enterpriseSettingsRolesAndOpenPlatform() {
        String token = login("enterprise", "enterprise_id", "e1", "secret", "secret1").getString("AccessToken");
        // An enterprise session is refused on /ops paths with 401 and uses /setting instead.
        assertEquals(401, get("/ops/setting/list?AccessToken=" + token).getIntValue("resultcode"));
        assertEquals(10000, post("/setting/set?AccessToken=" + token, MapUtils.makeMap("name", "appSetting", "item", "appsecret", "value", "short")).getIntValue("resultcode"));
        post("/setting/set?AccessToken=" + token, MapUtils.makeMap("name", "appSetting", "item", "appsecret", "value", "opensecret1"));
        assertEquals("opensecret1", get("/setting/list?AccessToken=" + token).getJSONObject("data").getJSONArray("results")
                .getJSONObject(0).getJSONArray("items").getJSONObject(0).getString("value"));

        // time_stamp is in seconds, not milliseconds.
        Map<String, Object> params = MapUtils.makeMap("appid", "e1", "time_stamp", System.currentTimeMillis() / 1000, "nonce_str", "n1");
        // The signature is computed over the params before "sign" is added, using the secret just
        // stored for appid e1.
        params.put("sign", AbstractOpenManager.generate("opensecret1", params));
        assertEquals(1, post("/open/notes", JSON.toJSONString(params)).getIntValue("resultcode"));
        params.put("sign", "WRONG");
        assertEquals(32003, post("/open/notes", JSON.toJSONString(params)).getIntValue("resultcode"));
        params.put("appid", "e9");
        // Appid e9 has no stored secret, so the check fails with 32002 before the bad sign would
        // give 32003.
        assertEquals(32002, get("/open/notes?appid=e9&time_stamp=" + params.get("time_stamp") + "&nonce_str=n1&sign=x").getIntValue("resultcode"));
    }

    @Test
    void jwt() {
        String jwt = login("ops", "username", "admin", "password", "admin123").getString("jwt");
        // The JWT goes in the authorization header and carries the username as id.
        assertEquals("admin", get("/jwt/me", "authorization", jwt).getJSONObject("data").getString("id"));
        assertEquals(401, get("/jwt/me").getIntValue("resultcode"));
        // No header gives 401, while a header that is not a valid JWT gives 31004.
        assertEquals(31004, get("/jwt/me", "authorization", "garbage").getIntValue("resultcode"));
    }

    @Test
    void restCrypto() throws Exception {
        String token = opsToken();
        // The AES key is the first 16 characters of the MD5 encoding of the ops username, in CBC
        // mode with the default IV.
        AES aes = AES.createCBCISO10126Padding(new MD5().encode("admin").substring(0, 16), AbstractAES.DEFAULT_IV);
        JSONObject data = post("/crypto/echo?AccessToken=" + token, JSON.toJSONString(MapUtils.makeMap("secret", aes.encode("你好"), "plain", "hi",
                "nums", new int[] {1, 2, 1}))).getJSONObject("data");
        assertEquals("你好", aes.decode(data.getString("secret")));
        assertEquals("hi", data.getString("plain"));
        // The int array passes through both crypto steps unchanged.
        assertEquals("[1,2,1]", data.getJSONArray("nums").toJSONString());
    }

    @Test
    void clearsQuartzLoggerAndDebug() {
        String token = opsToken();
        // Each clear call returns a count in data: 2 for enterprise e1, 1 for e2 with s1, and 0
        // for logout_account.
        assertEquals(2, post("/ops/eclear?AccessToken=" + token, MapUtils.makeMap("e_id", "e1")).getIntValue("data"));
        assertEquals(1, post("/ops/sclear?AccessToken=" + token, MapUtils.makeMap("e_id", "e2", "s_id", "s1")).getIntValue("data"));
        assertEquals(0, post("/logout_account?AccessToken=" + token, null).getIntValue("data"));

        assertEquals("com.synedex.core.pc.app.quartz.LogJob", get("/ops/quartz/clazzes?AccessToken=" + token).getJSONArray("data").getString(0));
        // Trigger type 2 with intervalInMillis 60000 and repeatCount -1; LogJob must be the first
        // class listed by clazzes.
        String job = "{\"name\":\"j1\",\"group\":\"g\",\"clazz\":\"com.synedex.core.pc.app.quartz.LogJob\",\"triggers\":[{\"name\":\"t1\",\"group\":\"g\",\"type\":2,\"intervalInMillis\":60000,\"repeatCount\":-1}]}";
        assertEquals(1, post("/ops/quartz/add?AccessToken=" + token, job).getIntValue("resultcode"));
        assertEquals("j1", get("/ops/quartz/list?AccessToken=" + token).getJSONArray("data").getJSONObject(0).getString("name"));
        // The regex cuts from ,"triggers to the end and "}" closes the object again, so a job with
        // no trigger is rejected with 10000.
        assertEquals(10000, post("/ops/quartz/add?AccessToken=" + token, job.replaceAll(",\"triggers.*", "}")).getIntValue("resultcode"));

        assertEquals(1, post("/ops/logger/setlevel?AccessToken=" + token, MapUtils.makeMap("packagename", "synedex.logger.tag", "level", "warn")).getIntValue("resultcode"));
        assertTrue(get("/ops/logger/list?text=synedex.logger&AccessToken=" + token).toString().contains("WARN"));

        String hour = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHH"));
        // t is the current hour as yyyyMMddHH; the request's attributes must show
        // "Sallow.AccessMode" as "rpc".
        assertEquals("rpc", get("/debug/request_info?t=" + hour).getJSONObject("data").getJSONObject("Attributes").getString("Sallow.AccessMode"));
    }
}

/*
 * Tests JWT issuing and checking, open-API signing and request address helpers against mock
 * requests. The JWT test pairs a manager-made token with hand-built ones signed by the same key,
 * so each failure case breaks one thing: product, expiry, issuer or format. The open test signs a
 * parameter map, then spoils it once by editing a field and once by ageing the timestamp. The last
 * test covers forwarded-for handling and URL building from the host header.
 */
package com.synedex.core.pc.api;

import com.synedex.core.constant.CharsetConsts;
import com.synedex.core.jwt.JwtToken;
import com.synedex.core.pc.api.jwt.context.JwtTokenContext;
import com.synedex.core.pc.api.jwt.exception.IllegalIssuerJwtException;
import com.synedex.core.pc.api.jwt.exception.IllegalProductJwtException;
import com.synedex.core.pc.api.jwt.manager.JwtManager;
import com.synedex.core.pc.api.jwt.serializer.FastJsonSerializer;
import com.synedex.core.pc.api.open.context.OpenTokenContext;
import com.synedex.core.pc.api.open.exception.ExpiredOpenException;
import com.synedex.core.pc.api.open.exception.IllegalSignOpenException;
import com.synedex.core.pc.api.open.manager.AbstractOpenManager;
import com.synedex.core.pc.api.util.HttpRequestUtils;
import com.synedex.core.pc.security.AES;
import com.synedex.core.util.lang.MapUtils;

import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import static org.junit.jupiter.api.Assertions.*;

class SecurityJobsTest {
    /**
     * One secret serves the manager and the hand-built tokens, so their signatures check out and
     * only the targeted claim fails.
     */
    static final String KEY = "0123456789abcdef0123456789abcdef";

    /**
     * The subject matches the product the manager uses below, so these tokens fail on expiry or
     * issuer rather than product; the signed JWT is then AES-encoded before being handed to valid.
     */
    static String foreignToken(String issuer, Date expiration) {
        String jwt = Jwts.builder().serializeToJsonWith(new FastJsonSerializer()).setSubject("shop").setIssuer(issuer)
                .setId("u1").setExpiration(expiration)
                .signWith(new SecretKeySpec(KEY.getBytes(CharsetConsts.UTF_8), SignatureAlgorithm.HS256.getJcaName())).compact();
        return AES.createDefaultAES().encode(jwt);
    }

    @Test
    void jwtGenerateValidParse() throws Exception {
        JwtManager jwtManager = new JwtManager(1, KEY, "shop");
        JwtToken token = jwtManager.generate("u1", "Tom", MapUtils.makeMap("device", "pad"));
        jwtManager.valid(token.getToken());
        JwtTokenContext context = jwtManager.parser(token.getToken());
        assertEquals("u1", context.getId());
        assertEquals("Tom", context.getName());
        // Custom map entries survive the round trip through the token.
        assertEquals("pad", context.getMaps().get("device"));
        assertTrue(context.getExpiration().after(new Date()));

        // A manager for another product rejects a token made for this one.
        assertThrows(IllegalProductJwtException.class, () -> new JwtManager(1, KEY, "other").valid(token.getToken()));
        // Expiry is set a minute in the past.
        assertThrows(ExpiredJwtException.class, () -> jwtManager.valid(foreignToken("www.jwt-issuer.example", new Date(System.currentTimeMillis() - 60000))));
        // Still valid for a minute, but with an issuer the manager refuses.
        assertThrows(IllegalIssuerJwtException.class, () -> jwtManager.valid(foreignToken("elsewhere", new Date(System.currentTimeMillis() + 60000))));
        assertThrows(io.jsonwebtoken.JwtException.class, () -> jwtManager.valid("not a token"));
        // A null token parses to null rather than throwing.
        assertNull(jwtManager.parser(null));
    }

    static class OpenManager extends AbstractOpenManager {
        OpenManager() {
            super(60000);
        }

        @Override
        protected void verify(HttpServletRequest request, OpenTokenContext openToken, Map<String, Object> params) throws IllegalSignOpenException {
            // Only signatures made with the test secret pass.
            if (!check(openToken, "secret", params)) {
                throw new IllegalSignOpenException(32003, "sign wrong.");
            }
        }
    }

    @Test
    void openSignature() throws Exception {
        OpenManager openManager = new OpenManager();
        Map<String, Object> params = MapUtils.makeMap("appid", "app1", "time_stamp", String.valueOf(System.currentTimeMillis() / 1000),
                "nonce_str", "n1", "name", "张三");
        // Signed over the map before the sign entry exists, then stored in it.
        params.put("sign", AbstractOpenManager.generate("secret", params));
        openManager.valid(new MockHttpServletRequest(), params);

        // Changing a field after signing breaks the signature.
        params.put("name", "李四");
        assertEquals(32003, assertThrows(IllegalSignOpenException.class, () -> openManager.valid(new MockHttpServletRequest(), params)).getResultcode());

        // The timestamp is an hour old in seconds and the map is re-signed, so the signature is
        // good and only age fails.
        params.put("time_stamp", String.valueOf(System.currentTimeMillis() / 1000 - 3600));
        params.put("sign", AbstractOpenManager.generate("secret", params));
        assertEquals(32001, assertThrows(ExpiredOpenException.class, () -> openManager.valid(new MockHttpServletRequest(), params)).getResultcode());
    }

    @Test
    void requestAddressAndUrls() {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/");
        request.setRemoteAddr("10.0.0.9");
        request.setRemoteHost("10.0.0.9");
        request.addHeader("x-forwarded-for", "127.0.0.1");
        // A forwarded-for header naming loopback doesn't satisfy the check while the remote host
        // and address differ.
        assertFalse(HttpRequestUtils.validateByRemoteHostOrAddr(request, "127.0.0.1"));
        request.removeHeader("x-forwarded-for");
        request.addHeader("x-forwarded-for", "127.0.0.1, 10.0.0.1");
        // From a comma-separated list, the first entry is taken.
        assertEquals("127.0.0.1", HttpRequestUtils.getIpAddress(request));
        request.setServerPort(8080);
        request.addHeader("host", "h:8080");
        request.addHeader("x-uri", "/");
        // The scheme defaults to http on the mock, and the root URL drops the path.
        assertEquals("http://h:8080/", HttpRequestUtils.getRequestURL(request));
        assertEquals("http://h:8080", HttpRequestUtils.getRequestRootURL(request));
    }
}

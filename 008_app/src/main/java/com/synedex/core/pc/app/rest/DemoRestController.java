/*
 * Three demo endpoints, each passing a lambda to RestUtils.handle together with the controller and
 * the request, so results and thrown errors come back in the same RestResult form. The annotated
 * token parameter carries the caller's identity: a JWT context for /jwt/me, an open-platform
 * context for /open/notes, and a login context for /crypto/echo. Only /open/notes reads stored
 * data, through the NoteMapperImpl field.
 */
package com.synedex.core.pc.app.rest;

import com.synedex.core.pc.api.context.proxy.AbstractTokenContextWrap;
import com.synedex.core.pc.api.jwt.annotation.JwtContext;
import com.synedex.core.pc.api.jwt.context.JwtTokenContext;
import com.synedex.core.pc.api.open.annotation.OpenContext;
import com.synedex.core.pc.api.open.context.OpenTokenContext;
import com.synedex.core.pc.api.rest.AbstractRestController;
import com.synedex.core.pc.api.rest.crypto.anno.DecryptRequest;
import com.synedex.core.pc.api.rest.crypto.anno.EncryptResponse;
import com.synedex.core.pc.api.rest.exception.RestException;
import com.synedex.core.pc.api.rest.util.RestUtils;
import com.synedex.core.pc.api.shiro.annotation.OAuthContext;
import com.synedex.core.pc.app.mapper.NoteMapperImpl;
import com.synedex.core.rest.RestResult;
import com.synedex.core.util.lang.MapUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 一个JWT、一个开放平台、一个加解密的端点
 */
@RestController
public class DemoRestController extends AbstractRestController {

    /**
     * Gives inherited list operations on notes; notes() is its only user here.
     */
    @Autowired
    private NoteMapperImpl noteMapperImpl;

    @GetMapping("/jwt/me")
    public RestResult me(@Context HttpServletRequest request, @JwtContext JwtTokenContext tokenContext) throws RestException {
        // Builds a map of the JWT's id, name and expiration; after an ops login the id is the
        // username, so the test expects "admin".
        return RestUtils.handle(this, request, () -> MapUtils.makeMap("id", tokenContext.getId(), "name", tokenContext.getName(),
                "expiration", tokenContext.getExpiration()));
    }

    /**
     * No HTTP method is set, so GET and POST both reach it; the test posts a signed JSON body and
     * also sends a GET with query parameters.
     */
    @RequestMapping("/open/notes")
    public RestResult notes(@Context HttpServletRequest request, @OpenContext OpenTokenContext tokenContext) throws RestException {
        // Filters by enterprise_kid equal to the open-platform context id, so each caller only
        // sees rows filed under its own id.
        return RestUtils.handle(this, request, () -> noteMapperImpl.list(MapUtils.makeMap("enterprise_kid", tokenContext.getId())));
    }

    /**
     * The test sends "secret" AES-encrypted and "plain" as clear text, and reads back "secret"
     * encrypted and "plain" unchanged, matching ignore = "plain" on both annotations.
     */
    @PostMapping("/crypto/echo")
    @DecryptRequest(ignore = "plain")
    @EncryptResponse(ignore = "plain")
    public RestResult echo(@Context HttpServletRequest request, @OAuthContext AbstractTokenContextWrap tokenContext,
                           @RequestBody Map<String, Object> body) throws RestException {
        // Echoes the map as received, so the decrypted fields are exactly what gets encrypted into
        // the reply.
        return RestUtils.handle(this, request, () -> body);
    }
}

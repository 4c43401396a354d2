/*
 * Logs an ops user or an enterprise into the current Shiro subject and answers with the session
 * access token plus a JWT; logout ends that subject's login. Both login endpoints keep the same
 * order: LoginManager.login with a token tagged by ACCESS_END, then a token context whose id and
 * name are both the submitted identifier, then answer(), which registers that context and builds
 * the reply. A failed login throws out of the lambda before any context is made, and the caller
 * gets an error result instead (the test expects codes 30010 and 30020).
 */
package com.synedex.core.pc.app.rest;

import com.synedex.core.constant.CoreConsts;
import com.synedex.core.exception.ServiceException;
import com.synedex.core.pc.api.jwt.manager.JwtManager;
import com.synedex.core.pc.api.rest.AbstractRestController;
import com.synedex.core.pc.api.rest.exception.RestException;
import com.synedex.core.pc.api.rest.util.RestUtils;
import com.synedex.core.pc.api.shiro.context.AbstractOAuthTokenContext;
import com.synedex.core.pc.api.shiro.context.CurrentEnterpriseTokenContext;
import com.synedex.core.pc.api.shiro.context.CurrentOpsTokenContext;
import com.synedex.core.pc.api.shiro.manager.CurrentTokenContextManager;
import com.synedex.core.pc.api.shiro.manager.LoginManager;
import com.synedex.core.pc.api.shiro.token.EenterpriseToken;
import com.synedex.core.pc.api.shiro.token.OpsToken;
import com.synedex.core.rest.RestResult;
import com.synedex.core.util.lang.MapUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录与注销，登录应答会话的AccessToken与JWT
 */
@RestController
public class LoginRestController extends AbstractRestController {

    /**
     * Access-end tag given to every login token and every token context built here.
     */
    private static final String ACCESS_END = "WEB";

    @Autowired
    private JwtManager jwtManager;

    @PostMapping("/login/ops")
    public RestResult ops(@Context HttpServletRequest request, @RequestParam("username") String username,
                          @RequestParam("password") String password) throws RestException {
        return RestUtils.handle(this, request, () -> {
            LoginManager.login(SecurityUtils.getSubject(), new OpsToken(ACCESS_END, username, password));
            // Id and name are both the username, so the JWT made in answer() carries the username
            // as its id.
            CurrentOpsTokenContext tokenContext = new CurrentOpsTokenContext(username, username, ACCESS_END);
            tokenContext.setUsername(username);
            return answer(tokenContext);
        });
    }

    @PostMapping("/login/enterprise")
    public RestResult enterprise(@Context HttpServletRequest request, @RequestParam("enterprise_id") String enterpriseId,
                                 @RequestParam("secret") String secret) throws RestException {
        return RestUtils.handle(this, request, () -> {
            LoginManager.login(SecurityUtils.getSubject(), new EenterpriseToken(ACCESS_END, enterpriseId, secret));
            // Same layout as the ops login, with the enterprise id used as id, name and
            // enterprise_kid.
            CurrentEnterpriseTokenContext tokenContext = new CurrentEnterpriseTokenContext(enterpriseId, enterpriseId, ACCESS_END);
            tokenContext.setEnterprise_kid(enterpriseId);
            return answer(tokenContext);
        });
    }

    @PostMapping("/logout")
    public RestResult logout(@Context HttpServletRequest request) throws RestException {
        return RestUtils.handle(this, request, () -> {
            LoginManager.logout(SecurityUtils.getSubject());
            // Boolean true becomes the data of the reply.
            return true;
        });
    }

    /**
     * Called only after login has succeeded; it registers the context with
     * CurrentTokenContextManager first, then returns getAccessToken() under
     * CoreConsts.ACCESS_TOKEN and the JWT string, built from the context's id and name, under
     * "jwt".
     */
    private Map<String, Object> answer(AbstractOAuthTokenContext tokenContext) throws ServiceException {
        CurrentTokenContextManager.putCurrentTokenContext(tokenContext);
        return MapUtils.makeMap(CoreConsts.ACCESS_TOKEN, getAccessToken(),
                "jwt", jwtManager.generate(tokenContext.getId(), tokenContext.getName()).getToken());
    }
}

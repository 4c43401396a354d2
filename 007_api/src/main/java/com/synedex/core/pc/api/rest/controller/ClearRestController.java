/*
 * REST endpoints that delete data belonging to an enterprise, or to one shop of an enterprise.
 * Each handler passes a lambda to RestUtils.handle that runs clear1 or clear2. Those methods walk
 * every bean in the Spring context and call the clear method on each bean implementing
 * ClearEnterpriseMapper or ClearEnterpriseShopMapper. They sum the affected row counts and append
 * one log line per mapper, plus a total, to the operation log. The class-level @Transactional
 * names RestException as a rollback trigger, alongside Spring's default rollback on unchecked
 * exceptions.
 */
package com.synedex.core.pc.api.rest.controller;

import com.synedex.core.pc.api.context.proxy.AbstractTokenContextWrap;
import com.synedex.core.pc.api.dao.DAOException;
import com.synedex.core.pc.api.log.OperationLog;
import com.synedex.core.pc.api.log.OperationLogContext;
import com.synedex.core.pc.api.mybatis.mapper.support.ClearEnterpriseMapper;
import com.synedex.core.pc.api.mybatis.mapper.support.ClearEnterpriseShopMapper;
import com.synedex.core.pc.api.rest.AbstractRestController;
import com.synedex.core.pc.api.rest.exception.RestException;
import com.synedex.core.pc.api.rest.result.RestResultImpl;
import com.synedex.core.pc.api.rest.util.RestUtils;
import com.synedex.core.pc.api.shiro.annotation.OAuthContext;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.rest.RestResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

import org.apache.ibatis.binding.MapperProxy;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 清空接口。
 *
 */
@RestController
@RequestMapping(value = "")
@Api(value = "清空")
@Transactional(rollbackFor = RestException.class)
public class ClearRestController extends AbstractRestController {

    /**
     * Source of the bean names and instances scanned for clear mappers.
     */
    @Autowired
    private ApplicationContext appContext;

    /**
     * Clears the enterprise given by the e_id request parameter; the result is clear1's total row
     * count.
     */
    @PostMapping("/ops/eclear")
    @ApiOperation(value = "清空企业数据", notes = "清空企业数据", response = RestResultImpl.class)
    @ApiResponses(value = {@ApiResponse(code = FailureResultConsts.INVALID_DATABASE_DELETE_FAIL, message = "清空失败。", response = Integer.class)})
    @OperationLog
    public RestResult eclear(@Context HttpServletRequest request, @ApiParam(value = "e_id", required = true) @RequestParam("e_id") String enterprise_kid) throws RestException {
        return RestUtils.handle(this, request, () -> {
            return clear1(enterprise_kid);
        });
    }

    /**
     * Narrower clear limited to one shop of an enterprise; both ids are required parameters.
     */
    @PostMapping("/ops/sclear")
    @ApiOperation(value = "清空企业数据", notes = "清空企业数据", response = RestResultImpl.class)
    @ApiResponses(value = {@ApiResponse(code = FailureResultConsts.INVALID_DATABASE_DELETE_FAIL, message = "清空失败。", response = Integer.class)})
    @OperationLog
    public RestResult sclear(@Context HttpServletRequest request, @ApiParam(value = "e_id", required = true) @RequestParam("e_id") String enterprise_kid,
        @ApiParam(value = "s_id", required = true) @RequestParam("s_id") String shop_kid) throws RestException {
        return RestUtils.handle(this, request, () -> {
            return clear2(enterprise_kid, shop_kid);
        });
    }

    /**
     * 注销账号。
     */
    @PostMapping("/logout_account")
    @ApiOperation(value = "注销帐号数据", notes = "注销帐号数据", response = RestResultImpl.class)
    @ApiResponses(value = {@ApiResponse(code = FailureResultConsts.INVALID_DATABASE_DELETE_FAIL, message = "清空失败。", response = Integer.class)})
    @OperationLog
    public RestResult logoutAccount(@Context HttpServletRequest request, @OAuthContext AbstractTokenContextWrap tokenContextWrap) throws RestException {
        // The enterprise comes from the caller's token context rather than a request parameter, so
        // this removes all enterprise data of the logged-in account.
        return RestUtils.handle(this, request, () -> {
            return clear1(tokenContextWrap.getEnterprise_kid());
        });
    }

    /**
     * 清空企业数据。
     */
    private int clear1(String enterprise_kid) throws DAOException {
        int result = 0;
        // Each bean definition name is resolved with getBean, so every bean in the context is
        // fetched, and lazy ones are created, during the scan.
        String[] beans = appContext.getBeanDefinitionNames();
        for (String bean : beans) {
            Object mapper = appContext.getBean(bean);
            // Selection is by runtime type; MyBatis mapper proxies qualify because JDK proxy
            // classes implement their mapper interfaces.
            if (!mapper.getClass().isInterface() && ClearEnterpriseMapper.class.isAssignableFrom(mapper.getClass())) {
                ClearEnterpriseMapper clearEnterpriseMapper = (ClearEnterpriseMapper) mapper;
                int ret = clearEnterpriseMapper.clear1(enterprise_kid);
                // The log line uses the mapper's simple name with everything from "Mapper" onward
                // removed, e.g. ShopOrderMapper gives 清空ShopOrder数据影响 N 条。
                OperationLogContext.appendTrackLine("清空" + getClassNameByMapper(clearEnterpriseMapper).replaceAll("Mapper.*", "") + "数据影响 " + ret + " 条。");
                // Row counts add up across mappers; a DAOException from any mapper stops the loop
                // and propagates.
                result += ret;
                getLogger().info(mapper.getClass() + " clear: " + ret);
            }
        }
        OperationLogContext.appendTrackLine("清空企业数据共影响 " + result + " 条。");
        return result;
    }

    /**
     * 清空营业点数据。
     */
    private int clear2(String enterprise_kid, String shop_kid) throws DAOException {
        int result = 0;
        String[] beans = appContext.getBeanDefinitionNames();
        for (String bean : beans) {
            Object mapper = appContext.getBean(bean);
            // Same runtime-type selection as clear1, but for the shop-level mapper interface.
            if (!mapper.getClass().isInterface() && ClearEnterpriseShopMapper.class.isAssignableFrom(mapper.getClass())) {
                ClearEnterpriseShopMapper clearEnterpriseShopMapper = (ClearEnterpriseShopMapper) mapper;
                int ret = clearEnterpriseShopMapper.clear2(enterprise_kid, shop_kid);
                OperationLogContext.appendTrackLine("清空" + getClassNameByMapper(clearEnterpriseShopMapper).replaceAll("Mapper.*", "") + "数据影响 " + ret + " 条。");
                result += ret;
                getLogger().info(mapper.getClass() + " clear: " + ret);
            }
        }
        // Summary line written after all shop mappers; the returned sum is what sclear reports.
        OperationLogContext.appendTrackLine("清空企业数据共影响 " + result + " 条。");
        return result;
    }

    /**
     * 获取 mapper 对应的类名，MyBatis 代理取其 mapper 接口名。
     */
    private static String getClassNameByMapper(Object mapper) {
        String clsName = null;
        // A JDK proxy is assumed to have a MapperProxy handler, whose private mapperInterface
        // field is read reflectively to get the interface's simple name.
        if (mapper instanceof Proxy) {
            MapperProxy mapperProxy = (MapperProxy) Proxy.getInvocationHandler((Proxy) mapper);
            Field mapperInterface = null;
            try {
                mapperInterface = mapperProxy.getClass().getDeclaredField("mapperInterface");
                mapperInterface.setAccessible(true);
                // If the field lookup or access fails, the exception is swallowed and the method
                // returns null.
                clsName = ((Class) mapperInterface.get(mapperProxy)).getSimpleName();
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // ignore
            }
        } else {
            // Beans that are not proxies report their own class's simple name.
            clsName = mapper.getClass().getSimpleName();
        }

        return clsName;
    }
}

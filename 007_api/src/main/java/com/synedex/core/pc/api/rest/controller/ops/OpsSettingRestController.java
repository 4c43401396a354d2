/*
 * Exposes the same four setting operations as the tenant controller, under /ops/setting. Here
 * there is no OAuth token parameter, and null is passed as the enterprise id to every base
 * operation. Each call goes through RestUtils.handle. InvocationTargetException and
 * IllegalAccessException are wrapped in RestException, which matches the class-level rollback
 * rule.
 */
package com.synedex.core.pc.api.rest.controller.ops;

import com.synedex.core.pc.api.rest.controller.AbstractSettingRestController;
import com.synedex.core.pc.api.rest.exception.RestException;
import com.synedex.core.pc.api.rest.util.RestUtils;
import com.synedex.core.rest.RestResult;

import io.swagger.annotations.Api;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ops/setting")
@Api("setting")
@Transactional(rollbackFor = RestException.class)
public class OpsSettingRestController extends AbstractSettingRestController {

    /**
     * Takes no token context. The base list receives null where the tenant version passes the
     * caller's enterprise id. Filters and paging defaults are the same: page_size 100 and page_no
     * 1.
     */
    @RequestMapping(value = {
            "/list"
    }, method = {RequestMethod.GET})
    public RestResult list(@Context final HttpServletRequest servletRequest,
                           @RequestParam(value = "name", required = false) String name,
                           @RequestParam(value = "item", required = false) String itemSearch,
                           @RequestParam(value = "page_size", defaultValue = "100") int page_size,
                           @RequestParam(value = "page_no", defaultValue = "1") int page_no) throws RestException, NoSuchMethodException {
        return RestUtils.handle(this, servletRequest, () -> {
            try {
                return super.list(null, name, itemSearch, page_size, page_no);
            } catch (InvocationTargetException | IllegalAccessException e) {
                throw new RestException(e);
            }
        });
    }

    @RequestMapping(value = {
            "/set"
    }, method = {RequestMethod.POST})
    public RestResult set(@Context final HttpServletRequest servletRequest,
                          @RequestParam(value = "name") final String name,
                          @RequestParam(value = "item") final String item,
                          @RequestParam(value = "value") final String value) throws RestException {
        return RestUtils.handle(this, servletRequest, () -> {
            try {
                // The null enterprise id is handed to the base set, which alone decides what scope
                // a null id writes to.
                return super.set(null, name, item, value);
            } catch (InvocationTargetException | IllegalAccessException e) {
                throw new RestException(e);
            }
        });
    }

    @RequestMapping(value = {
            "/reset"
    }, method = {RequestMethod.POST})
    public RestResult reset(@Context final HttpServletRequest servletRequest,
                            @RequestParam(value = "name") final String name,
                            @RequestParam(value = "item") final String item) throws RestException {
        return RestUtils.handle(this, servletRequest, () -> {
            try {
                // As in the tenant controller, /reset maps to the base clear for one name and item
                // pair, not to the base reset.
                return super.clear(null, name, item);
            } catch (InvocationTargetException | IllegalAccessException e) {
                throw new RestException(e);
            }
        });
    }

    @RequestMapping(value = {
            "/resetall"
    }, method = {RequestMethod.POST})
    public RestResult resetall(@Context final HttpServletRequest servletRequest,
                               @RequestParam(value = "name") final String name) throws RestException {
        // Calls the base reset with a null enterprise id and only the name, with no
        // reflective-exception wrapping.
        return RestUtils.handle(this, servletRequest, () -> super.reset(null, name));
    }

}

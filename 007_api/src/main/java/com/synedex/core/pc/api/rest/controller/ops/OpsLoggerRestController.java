/*
 * Inspects and adjusts the live Logback configuration under /ops/logger. list filters and pages
 * the logger names and shows each logger's effective level. output writes a test message at every
 * level. setlevel changes one logger's level in memory. The LoggerContext is obtained by casting
 * SLF4J's ILoggerFactory, so these endpoints work only with Logback as the binding; any other
 * binding fails the cast. A level set through setlevel is visible in the next list call but is not
 * persisted.
 */
package com.synedex.core.pc.api.rest.controller.ops;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;

import com.synedex.core.pc.api.rest.AbstractRestController;
import com.synedex.core.pc.api.rest.exception.RestException;
import com.synedex.core.pc.api.rest.util.RestUtils;
import com.synedex.core.rest.PagingResult;
import com.synedex.core.rest.RestResult;
import com.synedex.core.util.lang.MapUtils;

import io.swagger.annotations.Api;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ops/logger")
@Api("logger")
@Transactional(rollbackFor = RestException.class)
public class OpsLoggerRestController extends AbstractRestController {


    /**
     * The filter is a case-sensitive substring match on the logger name; a null or empty text
     * matches every logger. For example, page_size 100 and page_no 2 return matches numbered 100
     * to 199. The total is the count of all matches, not of the page.
     */
    @RequestMapping(value = {
            "/list"
    }, method = {RequestMethod.GET})
    public RestResult list(@Context final HttpServletRequest servletRequest,
                           @RequestParam(value = "text", required = false) final String text,
                           @RequestParam(value = "page_size", defaultValue = "100") int page_size,
                           @RequestParam(value = "page_no", defaultValue = "1") int page_no) throws RestException {
        return RestUtils.handle(this, servletRequest, () -> {
            LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
            List<Logger> list = loggerContext.getLoggerList();

            List<Map<String, Object>> loggers = new ArrayList();
            // Starts at -1 so the first matching logger gets number 0, which lets index + 1 at the
            // end be the match count.
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                Logger logger = list.get(i);
                if (!StringUtils.hasLength(text) || logger.getName().contains(text)) {
                    index++;
                } else {
                    continue;
                }
                // A page_no of 0 or below makes the lower bound negative. For example, page_no 0
                // with page_size 100 gives -100, so the first 100 matches come back, just as for
                // page_no 1.
                if (index >= page_size * (page_no - 1) && loggers.size() < page_size) {
                    loggers.add(MapUtils.makeMap("packagename", logger.getName(), "level", recursionLevel(logger).toString()));
                }
            }

            PagingResult<Map<String, Object>> pagingResult = new PagingResult();
            pagingResult.setPage_num(page_no);
            pagingResult.setPage_size(page_size);
            pagingResult.setTotal(index + 1);
            pagingResult.setResults(loggers);
            return pagingResult;
        });
    }


    /**
     * Writes trace through error on the class logger and on "synedex.logger.tag". Messages below
     * each logger's effective level are dropped, so the output shows which levels are active. The
     * lambda returns null to RestUtils.handle.
     */
    @RequestMapping(value = {
            "/output"
    }, method = {RequestMethod.GET})
    public RestResult output(@Context final HttpServletRequest servletRequest) throws RestException {
        return RestUtils.handle(this, servletRequest, () -> {
            getLogger().trace("trace");
            getLogger().debug("debug");
            getLogger().info("info");
            getLogger().warn("warn");
            getLogger().error("error");

            LoggerFactory.getLogger("synedex.logger.tag").trace("trace");
            LoggerFactory.getLogger("synedex.logger.tag").debug("debug");
            LoggerFactory.getLogger("synedex.logger.tag").info("info");
            LoggerFactory.getLogger("synedex.logger.tag").warn("warn");
            LoggerFactory.getLogger("synedex.logger.tag").error("error");

            return null;
        });
    }


    @RequestMapping(value = {
            "/setlevel"
    }, method = {RequestMethod.POST})
    public RestResult setlevel(@Context final HttpServletRequest servletRequest,
                               @RequestParam(value = "packagename", required = false) String packagename,
                               @RequestParam(value = "level", defaultValue = "DEBUG") String level) throws RestException {
        // Logback's Level.valueOf falls back to DEBUG for an unknown name, so a value such as
        // "verbose" sets DEBUG rather than failing. LoggerContext.getLogger creates a logger when
        // the name is new, so the name then appears in list.
        return RestUtils.handle(this, servletRequest, () -> {
            LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
            // without packagename the root logger's level is set
            loggerContext.getLogger(Objects.isNull(packagename) ? Logger.ROOT_LOGGER_NAME : packagename).setLevel(Level.valueOf(level.toUpperCase()));
            return null;
        });
    }

    // effective level: walks up the parent chain until a logger with an explicit level is found
    private static Level recursionLevel(Logger logger) {
        if (Objects.nonNull(logger.getLevel())) {
            return logger.getLevel();
        } else {
            try {
                Field field = Logger.class.getDeclaredField("parent");
                field.setAccessible(true);
                return recursionLevel((Logger) field.get(logger));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                return null;
            }
        }
    }

}

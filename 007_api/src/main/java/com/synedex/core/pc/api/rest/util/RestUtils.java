/*
 * Runs one REST call with tracing: the request is logged first, then the optional validator and
 * the handler run, and the handler's data is logged and wrapped as a success result. RestException
 * and unchecked exceptions pass through untouched; any other checked exception is logged at warn
 * level and wrapped.
 */
package com.synedex.core.pc.api.rest.util;

import com.synedex.core.pc.api.rest.exception.RestException;
import com.synedex.core.pc.api.rest.result.RestSucceedResult;
import com.synedex.core.pc.api.util.RequestTraceUtils;
import com.synedex.core.pc.data.Logable;
import com.synedex.core.rest.RestResult;
import com.synedex.core.util.function.Handler;

import javax.servlet.http.HttpServletRequest;

/**
 * REST处理：记录请求，执行处理器，结果包装为RestSucceedResult，异常转为RestException
 */
public class RestUtils {

    /**
     * 校验器，先于处理器执行
     */
    @FunctionalInterface
    public interface Validator {
        void validate() throws Exception;
    }

    public static <T> RestResult handle(Logable caller, HttpServletRequest request, Handler<T> handler) throws RestException {
        // Same flow with no validation step.
        return handle(caller, request, null, handler);
    }

    public static <T> RestResult handle(Logable caller, HttpServletRequest request, Validator validator, Handler<T> handler) throws RestException {
        // Logged before validation, so rejected requests are traced too.
        RequestTraceUtils.outputTraceRequest(caller, request);
        try {
            if (validator != null) {
                validator.validate();
            }
            T data = handler.apply();
            RequestTraceUtils.outputTraceReturn(caller, data);
            return new RestSucceedResult<>(data);
        } catch (RestException | RuntimeException e) {
            // Rethrown without logging or wrapping.
            throw e;
        } catch (Exception e) {
            // AbstractException keeps its result code in the RestException
            caller.getLogger().warn(e.toString());
            throw new RestException(e);
        }
    }
}

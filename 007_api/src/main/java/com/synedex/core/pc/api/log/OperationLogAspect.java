/*
 * Wraps each method annotated with @OperationLog. It times the call and builds an
 * OperationLogAspectPoint recording the operation path, request details, argument types, outcome
 * and operator. handleOperationLog first builds the point with initOperationLogAspectPoint from
 * the annotation, the current servlet request and the join point. It then proceeds and records the
 * RestResult or exception. Finally, refreshOperationLogAspectPoint and the fill overloads complete
 * the operator and override fields before the point goes to the optional OperationLogHandler.
 * Errors while building or handing over the log are logged and swallowed, so the intercepted
 * method's result or exception reaches the caller unchanged.
 */
package com.synedex.core.pc.api.log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synedex.core.constant.AccessModeConsts;
import com.synedex.core.constant.CharsetConsts;
import com.synedex.core.exception.AbstractException;
import com.synedex.core.pc.api.context.AbstractTokenContext;
import com.synedex.core.pc.api.context.proxy.AbstractTokenContextWrap;
import com.synedex.core.pc.api.open.context.OpenTokenContext;
import com.synedex.core.pc.api.shiro.context.AbstractOAuthTokenContext;
import com.synedex.core.pc.api.shiro.context.CurrentOpsTokenContext;
import com.synedex.core.pc.api.shiro.context.CurrentPrincipalTokenContext;
import com.synedex.core.pc.api.shiro.manager.CurrentTokenContextManager;
import com.synedex.core.pc.api.util.HttpRequestUtils;
import com.synedex.core.pc.data.AbstractObject;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.rest.RestResult;
import com.synedex.core.rest.SucceedResultConsts;
import com.synedex.core.util.ExceptionUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 操作日志切面
 */
@Aspect
@Order(0)
public class OperationLogAspect extends AbstractObject {

    /**
     * Both keys are looked up in a HashMap of request headers, so they match only when the
     * container reports those header names in lower case.
     */
    private static final String TIMESTAMP = "timestamp";
    private static final String OPERATION = "operation";

    /**
     * Optional so the aspect can run without a handler; the point is then built but dropped with
     * the warning below.
     */
    @Autowired(required = false)
    private OperationLogHandler operationLogHandler;

    /**
     * The pointcut binds the annotation instance found on the method to the operationLog
     * parameter.
     */
    @Around(value = "@annotation(operationLog)")
    public Object handleOperationLog(ProceedingJoinPoint joinPoint, OperationLog operationLog) throws Throwable {

        // 开始计时
        StopWatch stopWatch = new StopWatch();
        // Started before the point is built, so the recorded time covers building the log, the
        // call itself and the token lookup afterwards.
        stopWatch.start();

        // 请求时间
        LocalDateTime now = LocalDateTime.now();

        // 日志信息切面
        OperationLogAspectPoint operationLogAspectPoint = null;
        // If building fails, for example because no servlet request is bound to the thread, the
        // point stays null and every later logging step is skipped while the method still runs.
        try {
            operationLogAspectPoint = this.initOperationLogAspectPoint(joinPoint, operationLog);
            operationLogAspectPoint.setTime(now);
        } catch (Throwable throwable) {
            this.getLogger().error(throwable.toString());
        }

        // 返回值
        Object retVal = null;

        // 异常
        Throwable exception = null;

        try {
            // The original arguments are passed through unchanged.
            retVal = joinPoint.proceed(joinPoint.getArgs());
            if (Objects.nonNull(operationLogAspectPoint)) {
                // A RestResult supplies its own code, message and detail; any other return value,
                // including null, is recorded as SUCCEED with no message or detail.
                if (retVal != null && retVal instanceof RestResult) {
                    //响应结果代码
                    operationLogAspectPoint.getResponseInfo().setResultcode(((RestResult) retVal).getResultcode());
                    //响应消息
                    operationLogAspectPoint.getResponseInfo().setMessage(((RestResult) retVal).getMessage());
                    //响应明细
                    operationLogAspectPoint.getResponseInfo().setDetail(((RestResult) retVal).getDetail());
                } else {
                    //响应结果代码
                    operationLogAspectPoint.getResponseInfo().setResultcode(SucceedResultConsts.SUCCEED);
                    //响应消息
                    operationLogAspectPoint.getResponseInfo().setMessage(null);
                    //响应明细
                    operationLogAspectPoint.getResponseInfo().setDetail(null);
                }
                //响应数据，非对象结果（字符串、列表等）不记录
                Object data = JSON.toJSON(retVal);
                // JSON.toJSON yields a Map for beans and maps, so only those are kept; a List
                // result becomes a non-Map JSON array and is stored as null.
                operationLogAspectPoint.getResponseInfo().setData(data instanceof Map ? (Map) data : null);
            }
        } catch (Throwable throwable) {
            if (Objects.nonNull(operationLogAspectPoint)) {
                this.getLogger().warn(operationLogAspectPoint.getExecutor().getEnter() + " throw " + throwable.getClass().getName() + ": " + throwable.toString());
                // AbstractException carries its own result code and detail; any other throwable is
                // logged as UNKNOWN_ERROR with a stack excerpt from ExceptionUtils as detail.
                if (throwable instanceof AbstractException) {
                    //响应结果代码
                    operationLogAspectPoint.getResponseInfo().setResultcode(((AbstractException) throwable).getResultcode());
                    //响应消息
                    operationLogAspectPoint.getResponseInfo().setMessage(throwable.getMessage());
                    //响应明细
                    operationLogAspectPoint.getResponseInfo().setDetail(((AbstractException) throwable).getDetail());
                } else {
                    //响应结果代码
                    operationLogAspectPoint.getResponseInfo().setResultcode(FailureResultConsts.UNKNOWN_ERROR);
                    //响应消息
                    operationLogAspectPoint.getResponseInfo().setMessage(throwable.getMessage());
                    //响应明细
                    operationLogAspectPoint.getResponseInfo().setDetail(ExceptionUtils.getStackTraces(throwable, 0, 5).toString());
                }
                //响应数据
                operationLogAspectPoint.getResponseInfo().setData(null);
            }
            // Kept so it can be rethrown only after the log has been completed and handed over.
            exception = throwable;
        }

        // 结束计时
        if (Objects.nonNull(operationLogAspectPoint)) {
            // The current token context is read again after the call and, when present, replaces
            // whatever was set while the point was built.
            try {
                //令牌上下文
                AbstractTokenContext tokenContext = CurrentTokenContextManager.getCurrentTokenContext();
                if (Objects.nonNull(tokenContext)) {
                    operationLogAspectPoint.setTokenContext(tokenContext);
                }
                // The timer stops before the refresh and the handler run, so their cost is not in
                // the recorded milliseconds; the refresh must follow the token update above
                // because it copies the operator from that context.
                stopWatch.stop();
                //响应耗时
                operationLogAspectPoint.setProceedMillisecond(stopWatch.getTotalTimeMillis());

                //刷新日志记录
                this.refreshOperationLogAspectPoint(operationLogAspectPoint);

                //判断handler是否为null
                if (Objects.isNull(operationLogHandler)) {
                    this.getLogger().warn("operationLogHandler is null, handleOperationLog skip.");
                } else {
                    // Called directly on the request thread; anything it throws is caught below
                    // and only logged.
                    operationLogHandler.handle(operationLogAspectPoint);
                }
            } catch (Throwable t) {
                this.getLogger().error(t.toString());
            }
        }

        // 抛出异常
        if (exception != null) {
            // The original throwable is rethrown unchanged, so callers see the same exception as
            // without the aspect.
            throw exception;
        }

        return retVal;

    }

    /**
     * 初始化 日志信息切面 对象
     */
    private OperationLogAspectPoint initOperationLogAspectPoint(JoinPoint joinPoint, OperationLog operationLog) {

        // The cast holds because OperationLog can only target methods.
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();

        // 切点方法
        Method method = signature.getMethod();

        // getRequestAttributes returns null off a request thread, making this line throw; the
        // caller catches that and skips logging.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();

        //--------------------------------------------------------//

        // 日志信息切面
        OperationLogAspectPoint operationLogAspectPoint = new OperationLogAspectPoint();

        //--------------------------------------------------------//

        // 执行器
        OperationLogAspectPoint.Executor executor = new OperationLogAspectPoint.Executor();

        //--------------------------------------------------------//

        // 判断@OperationLog的自定义值
        if (StringUtils.hasLength(operationLog.value())) {
            // A non-empty value is used as the whole path, and the four separate attributes are
            // then ignored.
            executor.setOperationPath(new OperationLogAspectPoint.OperationPath(operationLog.value()));
        } else {
            // 模块代码: 不能为空
            String moduleCode = operationLog.moduleCode();
            // 模块名称: 可以为空
            String moduleName = operationLog.moduleName();
            // 操作代码: 不能为空
            String actionCode = operationLog.actionCode();
            // 操作名称: 可以为空
            String actionName = operationLog.actionName();
            // Default module code from the class name: "UserRestController" lowercased is
            // "userrestcontroller", and removing "restcontroller" leaves "user". Every access-mode
            // constant value is also removed, each used as a regex alternative.
            if (!StringUtils.hasLength(moduleCode)) {
                String regex = "restcontroller";
                try {
                    // 默认的moduleCode, 去除接口类名关键字(去除AccessModeConsts中的所有常量值)
                    Map<String, Object> accessModes = this.staticField(AccessModeConsts.class);
                    String accessModeNames = StringUtils.arrayToDelimitedString(accessModes.values().toArray(), "|");
                    if (StringUtils.hasLength(accessModeNames)) {
                        regex = regex + "|" + accessModeNames;
                    }
                } catch (IllegalAccessException e) {
                    // NOOP
                }
                //获取方法所属类名, 转小写, 正则去掉"restcontroller"及访问模式常量值
                moduleCode = joinPoint.getTarget().getClass().getSimpleName().toLowerCase().replaceAll(regex, "");
            }
            // Without an @Api annotation on the class, moduleName stays empty.
            if (!StringUtils.hasLength(moduleName)) {
                // 类@Api注解,提取注解值作为moduleName
                Api api = joinPoint.getTarget().getClass().getAnnotation(Api.class);
                if (Objects.nonNull(api)) {
                    moduleName = api.value();
                }
            }
            // The default action code is the lowercased method name, so getById2 becomes
            // "getbyid2".
            if (!StringUtils.hasLength(actionCode)) {
                // 默认的actionCode, 获取方法名称
                actionCode = method.getName().toLowerCase();
            }
            if (!StringUtils.hasLength(actionName)) {
                // 方法@ApiOperation注解,提取注解值作为actionName
                ApiOperation apiOperation = method.getAnnotation(ApiOperation.class);
                if (Objects.nonNull(apiOperation)) {
                    actionName = apiOperation.value();
                }
            }
            // The four-part path is built from the annotation values, filling each empty one from
            // the defaults above.
            executor.setOperationPath(new OperationLogAspectPoint.OperationPath(moduleCode, moduleName, actionCode, actionName));
        }

        //--------------------------------------------------------//

        // 类名称
        executor.setClass_name(joinPoint.getTarget().getClass().getName());
        // 方法名称
        executor.setMethod_name(method.getName());

        //刷新
        operationLogAspectPoint.setExecutor(executor);

        //--------------------------------------------------------//

        // 请求信息
        OperationLogAspectPoint.RequestInfo requestInfo = new OperationLogAspectPoint.RequestInfo();
        //访问模式, AccessModeConsts
        requestInfo.setAccessMode((String) request.getAttribute("Sallow.AccessMode"));
        //请求方式
        requestInfo.setMethod(request.getMethod());
        //客户端IP地址
        requestInfo.setIp(HttpRequestUtils.getIpAddress(request));
        //请求路径
        requestInfo.setUrl(HttpRequestUtils.getRequestURL(request));
        //发送请求的浏览器相关信息
        requestInfo.setBrowserInfo(HttpRequestUtils.getBrowserInfo(request));
        //实体内容类型
        requestInfo.setContentType(request.getContentType());
        //实体内容长度
        requestInfo.setContentLength(request.getContentLengthLong());
        //解析请求路径查询参数字符串
        requestInfo.setQueryString(request.getQueryString());
        //获取所有请求头
        Map<String, String> headers = new HashMap<>();
        // getHeader gives the first value of a header, so a header repeated with several values
        // keeps only its first one in the map.
        Enumeration<String> enumeration = request.getHeaderNames();
        while (enumeration.hasMoreElements()) {
            String h = enumeration.nextElement();
            headers.put(h, request.getHeader(h));
        }
        requestInfo.setHeaders(headers);
        //自定义请求时间戳: 对应请求头Timestamp
        requestInfo.setTimestamp(Long.parseLong(headers.getOrDefault(TIMESTAMP, "0")));
        //自定义请求操作路径: 对应请求头Operation
        String path = headers.getOrDefault(OPERATION, "");
        //通过headers获取自定义请求头"/moduleCode/actionCode"字段
        try {
            // A missing operation header decodes to an empty path.
            requestInfo.setOperationPath(new OperationLogAspectPoint.OperationPath(URLDecoder.decode(path, CharsetConsts.UTF_8.toString())));
        } catch (UnsupportedEncodingException e) {
            // NOOP
        }
        //实体内容类型
        requestInfo.setContentType(request.getContentType());

        //--------------------------------------------------------//

        // 切点参数值
        Object[] argsSrc = joinPoint.getArgs();
        // 切点方法参数
        Parameter[] params = method.getParameters();
        // 方法参数-类名
        String[] args = new String[params.length];
        // The loop stops at the first @RequestBody parameter. Later parameters are neither given a
        // type name, so their args slots stay null, nor checked for token contexts.
        for (int i = 0; i < params.length; i++) {
            // 切点方法参数
            Parameter parameter = params[i];

            // 方法参数-类名
            args[i] = parameter.getType().getName();

            // The body argument is converted with fastjson and stored as the request data.
            if (parameter.isAnnotationPresent(RequestBody.class)) {
                // 切点参数BODY
                requestInfo.setData((Serializable) JSON.toJSON(argsSrc[i]));
                break;
            }

            // The raw type is checked, so a generic parameter such as List<String> is fine.
            if (AbstractTokenContext.class.isAssignableFrom(parameter.getType())) {
                //判断方法参数是否存在AbstractTokenContext.class或者其子类
                //获取令牌上下文
                operationLogAspectPoint.setTokenContext((AbstractTokenContext) argsSrc[i]);
            }
            // A later matching parameter replaces a token context set by an earlier one.
            if (AbstractTokenContextWrap.class.isAssignableFrom(parameter.getType()) && Objects.nonNull(argsSrc[i])) {
                //判断方法参数是否存在AbstractTokenContextWrap.class或者其子类
                //获取令牌上下文
                AbstractTokenContextWrap wrap = (AbstractTokenContextWrap) argsSrc[i];
                // A null wrap argument, as the JWT resolver returns for an invalid token, is skipped.
                operationLogAspectPoint.setTokenContext(wrap.getTokenContext());
            }

        }
        // 方法参数-类名
        executor.setArgs(args);
        // 进入表达式,如 "com.synedex.core.demo.controller.UserController.getById2(java.lang.Integer)"
        executor.setEnter(String.format("%s.%s(%s)", executor.getClass_name(), executor.getMethod_name(), StringUtils.arrayToDelimitedString(executor.getArgs(), ",")));

        //--------------------------------------------------------//

        //刷新
        operationLogAspectPoint.setRequestInfo(requestInfo);

        //--------------------------------------------------------//

        // 响应信息
        OperationLogAspectPoint.ResponseInfo responseInfo = new OperationLogAspectPoint.ResponseInfo();

        //刷新
        operationLogAspectPoint.setResponseInfo(responseInfo);

        //--------------------------------------------------------//

        // 操作人
        OperationLogAspectPoint.Operator operator = new OperationLogAspectPoint.Operator();

        //刷新
        operationLogAspectPoint.setOperator(operator);

        //--------------------------------------------------------//
        //令牌上下文
        AbstractTokenContext tokenContext = CurrentTokenContextManager.getCurrentTokenContext();
        // The thread's current token context takes precedence over one taken from the arguments;
        // if it is absent, the argument-derived context, possibly null, is kept.
        if (Objects.nonNull(tokenContext)) {
            operationLogAspectPoint.setTokenContext(tokenContext);
        }

        // The response info and operator are still empty here; they are filled after the call and
        // in the refresh.
        return operationLogAspectPoint;
    }

    /**
     * 刷新 日志信息切面 对象
     * @param operationLogAspectPoint 日志信息切面
     */
    private void refreshOperationLogAspectPoint(OperationLogAspectPoint operationLogAspectPoint) {

        //--------------------------------------------------------//

        // 操作人
        if (Objects.nonNull(operationLogAspectPoint.getTokenContext())) {
            // OAuth contexts supply access type and end. If no token set an access end, the
            // request body's "Sallow.AccessEnd" field is used when the body is a JSONObject.
            if (operationLogAspectPoint.getTokenContext() instanceof AbstractOAuthTokenContext) {
                AbstractOAuthTokenContext abstractOAuthTokenContext = (AbstractOAuthTokenContext) operationLogAspectPoint.getTokenContext();
                //刷新token资源访问类型
                operationLogAspectPoint.getRequestInfo().setAccessType(abstractOAuthTokenContext.getAccess_type());
                //刷新token资源访问结束时间
                operationLogAspectPoint.getRequestInfo().setAccessEnd(abstractOAuthTokenContext.getAccess_end());
            }
            // The operator identity is copied from any token context; the OperationLogContext
            // below may still replace the id and name.
            operationLogAspectPoint.getOperator().setEnterpriseKid(operationLogAspectPoint.getTokenContext().getEnterprise_kid());
            operationLogAspectPoint.getOperator().setEnterpriseName(operationLogAspectPoint.getTokenContext().getEnterprise_name());
            operationLogAspectPoint.getOperator().setKid(operationLogAspectPoint.getTokenContext().getId());
            operationLogAspectPoint.getOperator().setName(operationLogAspectPoint.getTokenContext().getName());
            operationLogAspectPoint.getOperator().setProfilePictureUrl(operationLogAspectPoint.getTokenContext().getProfile_picture_url());
            // These are independent checks rather than else-if, so a context matching several
            // types gets every matching fill.
            if (operationLogAspectPoint.getTokenContext() instanceof CurrentPrincipalTokenContext) {
                fill(operationLogAspectPoint, (CurrentPrincipalTokenContext) operationLogAspectPoint.getTokenContext());
            }
            if (operationLogAspectPoint.getTokenContext() instanceof CurrentOpsTokenContext) {
                fill(operationLogAspectPoint, (CurrentOpsTokenContext) operationLogAspectPoint.getTokenContext());
            }
            if (operationLogAspectPoint.getTokenContext() instanceof OpenTokenContext) {
                fill(operationLogAspectPoint, (OpenTokenContext) operationLogAspectPoint.getTokenContext());
            }

        }

        //--------------------------------------------------------//

        // 请求信息
        Serializable data = operationLogAspectPoint.getRequestInfo().getData();
        //判断资源访问结束时间是否为空并且data是否不为空并且为JSONObject类型
        if (!StringUtils.hasLength(operationLogAspectPoint.getRequestInfo().getAccessEnd()) && Objects.nonNull(data) && data instanceof JSONObject) {
            //从请求数据刷新访问结束时间
            operationLogAspectPoint.getRequestInfo().setAccessEnd((String) ((JSONObject) data).get("Sallow.AccessEnd"));
        }

        //--------------------------------------------------------//

        // 从线程私有变量获取 日志上下文
        OperationLogContext operationLogContext = OperationLogContext.getOperationLogContext();
        // The thread-local context, which code running inside the call can fill, overrides the
        // derived values. Only non-empty strings override, so an empty field leaves the annotation
        // or token value in place.
        if (Objects.nonNull(operationLogContext)) {
            if (StringUtils.hasLength(operationLogContext.getModuleCode()))
                operationLogAspectPoint.getExecutor().getOperationPath().setModuleCode(operationLogContext.getModuleCode());
            if (StringUtils.hasLength(operationLogContext.getModuleName()))
                operationLogAspectPoint.getExecutor().getOperationPath().setModuleName(operationLogContext.getModuleName());

            if (StringUtils.hasLength(operationLogContext.getActionCode()))
                operationLogAspectPoint.getExecutor().getOperationPath().setActionCode(operationLogContext.getActionCode());
            if (StringUtils.hasLength(operationLogContext.getActionName()))
                operationLogAspectPoint.getExecutor().getOperationPath().setActionName(operationLogContext.getActionName());

            if (StringUtils.hasLength(operationLogContext.getOperator()))
                operationLogAspectPoint.getOperator().setKid(operationLogContext.getOperator());
            if (StringUtils.hasLength(operationLogContext.getOperatorName()))
                operationLogAspectPoint.getOperator().setName(operationLogContext.getOperatorName());

            if (StringUtils.hasLength(operationLogContext.getDescription()))
                operationLogAspectPoint.setDescription(operationLogContext.getDescription());

            // Tracks are stored in their string form.
            if (StringUtils.hasLength(operationLogContext.getTracks()))
                operationLogAspectPoint.setTracks(operationLogContext.getTracks().toString());

            // Attributes are replaced only by a non-empty map.
            if (operationLogContext.getAttributes() != null && operationLogContext.getAttributes().size() > 0)
                operationLogAspectPoint.setAttributes(operationLogContext.getAttributes());
        }

    }

    /**
     * 刷新 日志信息切面 对象
     * @param currentPrincipalTokenContext 当前登录用户令牌上下文
     */
    private static void fill(OperationLogAspectPoint operationLogAspectPoint, CurrentPrincipalTokenContext currentPrincipalTokenContext) {
        //刷新登录用户名
        operationLogAspectPoint.getOperator().setUsername(currentPrincipalTokenContext.getUsername());
        // The cast makes overload resolution pick the OAuth version; without it this call would
        // select this same method and recurse without end.
        fill(operationLogAspectPoint, (AbstractOAuthTokenContext) currentPrincipalTokenContext);
    }

    /**
     * 刷新 日志信息切面 对象
     * @param currentOpsTokenContext 当前运维用户令牌上下文
     */
    private static void fill(OperationLogAspectPoint operationLogAspectPoint, CurrentOpsTokenContext currentOpsTokenContext) {
        //刷新登录用户名
        operationLogAspectPoint.getOperator().setUsername(currentOpsTokenContext.getUsername());
        // Same cast as in the principal overload: it selects the OAuth fill and avoids calling
        // itself.
        fill(operationLogAspectPoint, (AbstractOAuthTokenContext) currentOpsTokenContext);
    }

    /**
     * 刷新 日志信息切面 对象
     * @param abstractOAuthTokenContext OAuth通用令牌上下文
     */
    private static void fill(OperationLogAspectPoint operationLogAspectPoint, AbstractOAuthTokenContext abstractOAuthTokenContext) {
        //刷新token资源访问类型
        operationLogAspectPoint.getRequestInfo().setAccessType(abstractOAuthTokenContext.getAccess_type());
        //刷新token资源访问结束时间
        operationLogAspectPoint.getRequestInfo().setAccessEnd(abstractOAuthTokenContext.getAccess_end());
    }

    /**
     * 刷新 日志信息切面 对象
     * @param openTokenContext openToken上下文
     */
    private static void fill(OperationLogAspectPoint operationLogAspectPoint, OpenTokenContext openTokenContext) {
        //刷新时间戳
        operationLogAspectPoint.getRequestInfo().setTimestamp(openTokenContext.getTime_stamp());
    }

    /**
     * 获取class的静态字段
     * @param cls class
     * @return key fieldName, value fieldValue
     * @throws IllegalAccessException
     */
    private static Map<String, Object> staticField(Class<?> cls) throws IllegalAccessException {
        // Keys are field names and values are field values; a class with no static fields gives an
        // empty map.
        Map<String, Object> map = new HashMap<>();
        // getDeclaredFields includes private fields, and reading an inaccessible one throws
        // IllegalAccessException; the caller catches it and keeps the plain "restcontroller"
        // regex.
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            // Instance fields are skipped because reading them needs an object.
            if (Modifier.isStatic(fields[i].getModifiers())) {
                // For a static field, Field.get ignores its argument, so passing the Class object
                // works.
                map.put(fields[i].getName(), fields[i].get(cls));
            }
        }
        return map;
    }

}

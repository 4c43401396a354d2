/*
 * Serves as the shared base for the API's Spring Boot entry point, configuring Spring MVC while
 * also acting as a REST controller and controller advice. The configuration hooks register static
 * and Swagger resources, an enum converter factory, the token argument resolvers, a single
 * fastjson JSON converter and the Sentinel interceptor. The controller methods answer a build-info
 * probe and the error paths. Each @ExceptionHandler turns a thrown exception into a
 * RestFailureResult, so clients get a RestResult body instead of Spring's default error output.
 * Every endpoint and handler builds a new result per call and keeps no state between requests.
 */
package com.synedex.core.pc.api.application;

import com.alibaba.csp.sentinel.adapter.spring.webmvc.SentinelWebInterceptor;
import com.alibaba.csp.sentinel.slots.block.BlockException;
import com.alibaba.csp.sentinel.slots.block.authority.AuthorityException;
import com.alibaba.csp.sentinel.slots.block.degrade.DegradeException;
import com.alibaba.csp.sentinel.slots.block.flow.FlowException;
import com.alibaba.csp.sentinel.slots.block.flow.param.ParamFlowException;
import com.alibaba.csp.sentinel.slots.system.SystemBlockException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import com.netflix.client.ClientException;
import com.synedex.core.exception.AbstractException;
import com.synedex.core.exception.AbstractI18nSupportException;
import com.synedex.core.pc.api.i18n.SwallowI18nUtils;
import com.synedex.core.pc.api.jwt.resolver.JwtTokenMethodArgumentResolver;
import com.synedex.core.pc.api.open.resolver.OpenTokenMethodArgumentResolver;
import com.synedex.core.pc.api.rest.result.RestFailureResult;
import com.synedex.core.pc.api.rest.result.RestSucceedResult;
import com.synedex.core.pc.api.shiro.resolver.OAuthTokenMethodArgumentResolver;
import com.synedex.core.pc.api.springboot.converter.ValueEnumConverterFactory;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.rest.RestResult;
import com.synedex.core.util.ExceptionUtils;
import com.synedex.core.util.lang.MapUtils;

import java.lang.reflect.UndeclaredThrowableException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolationException;
import javax.validation.UnexpectedTypeException;
import javax.ws.rs.core.Context;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.error.ErrorController;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.format.FormatterRegistry;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurationSupport;

/**
 * One class holds configuration, controller and advice roles. Jackson's auto-configuration is
 * excluded, so JSON goes through the fastjson converter registered in configureMessageConverters.
 * Controllers are picked up from packages matching com.synedex.core.pc.api.**.rest.
 */
@RestController
@ControllerAdvice
@EnableConfigurationProperties
@SpringBootApplication(exclude = {JacksonAutoConfiguration.class})
@ComponentScan(basePackages = "com.synedex.core.pc.api.**.rest")
public abstract class AbstractApplication extends WebMvcConfigurationSupport implements ErrorController {

    @Autowired
    private MessageSource messageSource;

    // Optional bean: it stays null when none exists, and addArgumentResolvers then skips it.
    @Autowired(required = false)
            JwtTokenMethodArgumentResolver jwtTokenMethodArgumentResolver;

    // Optional like the JWT resolver above; it is null when no bean is present.
    @Autowired(required = false)
            OpenTokenMethodArgumentResolver openTokenMethodArgumentResolver;

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        registry.addResourceHandler("/**").addResourceLocations("classpath:/static/");
        registry.addResourceHandler("swagger-ui.html").addResourceLocations("classpath:/META-INF/resources/");
        registry.addResourceHandler("/webjars/**").addResourceLocations("classpath:/META-INF/resources/webjars/");
        super.addResourceHandlers(registry);
    }

    // Registers ValueEnumConverterFactory with the conversion service that Spring uses when
    // binding request values.
    public void addFormatters(FormatterRegistry registry) {
        registry.addConverterFactory(new ValueEnumConverterFactory());
    }

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
        // Custom resolvers run after Spring's built-in ones, in this order: the OAuth token
        // resolver, which is always added, then the JWT resolver and the open-token resolver when
        // those beans exist.
        super.addArgumentResolvers(argumentResolvers);
        argumentResolvers.add(new OAuthTokenMethodArgumentResolver());

        if (Objects.nonNull(jwtTokenMethodArgumentResolver)) {
            argumentResolvers.add(jwtTokenMethodArgumentResolver);
        }

        if (Objects.nonNull(openTokenMethodArgumentResolver)) {
            argumentResolvers.add(openTokenMethodArgumentResolver);
        }
    }

    // WebMvcConfigurationSupport adds its default converters only when this list comes back empty,
    // so after this method the fastjson converter is the only message converter unless
    // extendMessageConverters adds more.
    public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
        FastJsonHttpMessageConverter fastHttpMessageConverter = new FastJsonHttpMessageConverter();
        FastJsonConfig fastJsonConfig = new FastJsonConfig();
        fastJsonConfig.setDateFormat(JSON.DEFFAULT_DATE_FORMAT);
        // With circular-reference detection off, an object reached twice is written in full each
        // time rather than as a reference. Enums are written by name, and getters without a
        // backing field are skipped.
        fastJsonConfig.setSerializerFeatures(SerializerFeature.DisableCircularReferenceDetect,
                SerializerFeature.WriteEnumUsingName,
                SerializerFeature.IgnoreNonFieldGetter);

        // Only application/json;charset=UTF-8 is declared, so bodies of other media types find no
        // converter here.
        List<MediaType> fastMediaTypes = new ArrayList<>();
        fastMediaTypes.add(MediaType.APPLICATION_JSON_UTF8);
        fastHttpMessageConverter.setSupportedMediaTypes(fastMediaTypes);
        fastHttpMessageConverter.setFastJsonConfig(fastJsonConfig);

        converters.add(fastHttpMessageConverter);
    }

    // Build-info probe that returns the product, name, version and build time read from the
    // spring.application.* properties, plus a started message built from the name.
    @RequestMapping(value = {"/i"}, method = RequestMethod.GET)
    public RestResult home(
            @Value("${spring.application.product}") String product,
            @Value("${spring.application.name}") String application,
            @Value("${spring.application.version}") String version,
            @Value("${spring.application.build_time}") String build_time) {
        RestSucceedResult<Map> restSucceedResult = new RestSucceedResult<>();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // build_time must match yyyy-MM-dd HH:mm:ss; otherwise parse throws
        // DateTimeParseException, a RuntimeException that the runtimeException handler below turns
        // into a failure result.
        LocalDateTime localDateTime = LocalDateTime.parse(build_time, dateTimeFormatter);
        // The parsed time is shifted forward eight hours before it is formatted again. For
        // example, 23:30:00 becomes 07:30:00 on the following day.
        localDateTime = localDateTime.plusHours(8);
        Map<String, Object> data = MapUtils.makeMap("product", product, "name", application, "version", version, "build_time", localDateTime.format(dateTimeFormatter), "detail", "The " + application + " API service has been started.");
        restSucceedResult.setData(data);
        return restSucceedResult;
    }

    // Path reported to Spring Boot's ErrorController contract; requests forwarded there are
    // answered by error() below.
    public String getErrorPath() {
        return "/error";
    }

    @RequestMapping(value = "/error")
    public RestResult error(@Context HttpServletRequest request) {
        // Reads the standard servlet error attributes that the container sets when it forwards to
        // the error path.
        Integer status = (Integer) request.getAttribute("javax.servlet.error.status_code");
        int resultcode;
        String message;
        if (status == null) {
            // With no status attribute, for instance when /error is requested directly, the result
            // uses code 999 and the message "None".
            resultcode = 999;
            message = "None";
        } else {
            resultcode = status;
            try {
                // valueOf throws for codes that HttpStatus does not define. So 404 gives "Not
                // Found", while 599 falls into the catch and gives "Http Status 599".
                message = HttpStatus.valueOf(status).getReasonPhrase();
            } catch (Exception ex) {
                message = "Http Status " + status;
            }
        }
        Object objMessage = request.getAttribute("javax.servlet.error.message");

        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(resultcode);
        restFailureResult.setMessage(message);
        // Detail stays null when the container left no error message or an empty one.
        restFailureResult.setDetail(Objects.nonNull(objMessage) && !objMessage.toString().isEmpty() ? objMessage.toString() : null);
        return restFailureResult;
    }

    @RequestMapping(value = "/404", method = RequestMethod.GET)
    public RestResult notFound() {
        // Uses name(), so the message is the constant name NOT_FOUND rather than the reason
        // phrase. The 403 and 401 endpoints below follow the same pattern.
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(HttpStatus.NOT_FOUND.value());
        restFailureResult.setMessage(HttpStatus.NOT_FOUND.name());
        return restFailureResult;
    }

    @RequestMapping(value = "/403", method = RequestMethod.GET)
    public RestResult forbidden() {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(HttpStatus.FORBIDDEN.value());
        restFailureResult.setMessage(HttpStatus.FORBIDDEN.name());
        return restFailureResult;
    }

    @RequestMapping(value = "/401", method = RequestMethod.GET)
    public RestResult unauthorized() {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(HttpStatus.UNAUTHORIZED.value());
        restFailureResult.setMessage(HttpStatus.UNAUTHORIZED.name());
        return restFailureResult;
    }

    // A missing required request parameter becomes INVALID_PARAMETER, carrying Spring's message
    // that names the parameter.
    @ExceptionHandler(org.springframework.web.bind.MissingServletRequestParameterException.class)
    public RestResult missingServletRequestParameterException(MissingServletRequestParameterException e) {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(FailureResultConsts.INVALID_PARAMETER);
        restFailureResult.setMessage(e.getLocalizedMessage());
        return restFailureResult;
    }

    // The detail carries toString(), which puts the exception's class name in front of the
    // message.
    @ExceptionHandler(org.springframework.web.HttpMediaTypeNotSupportedException.class)
    public RestResult httpMediaTypeNotSupportedException(HttpMediaTypeNotSupportedException e) {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(HttpStatus.UNSUPPORTED_MEDIA_TYPE.value());
        restFailureResult.setMessage(e.getMessage());
        restFailureResult.setDetail(e.toString());
        return restFailureResult;
    }

    // Spring picks the handler declared for the closest exception type, so a NullPointerException
    // lands here and not in runtimeException. Only the top stack frame is sent as detail, and the
    // detail is left unset when the trace is empty.
    @ExceptionHandler(java.lang.NullPointerException.class)
    public RestResult nullPointerException(NullPointerException e) {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(FailureResultConsts.UNKNOWN_ERROR);
        restFailureResult.setMessage("NullPointerException");
        if (e.getStackTrace().length > 0) {
            restFailureResult.setDetail(e.getStackTrace()[0].toString());
        }
        return restFailureResult;
    }

    // The message is the reason phrase "Method Not Allowed", and the detail keeps Spring's text
    // naming the rejected method.
    @ExceptionHandler(org.springframework.web.HttpRequestMethodNotSupportedException.class)
    public RestResult httpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException e) {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(HttpStatus.METHOD_NOT_ALLOWED.value());
        restFailureResult.setMessage(HttpStatus.METHOD_NOT_ALLOWED.getReasonPhrase());
        restFailureResult.setDetail(e.getLocalizedMessage());
        return restFailureResult;
    }

    // An unreadable or malformed request body is reported as INVALID_PARAMETER with the
    // converter's message.
    @ExceptionHandler(org.springframework.http.converter.HttpMessageNotReadableException.class)
    public RestResult httpMessageNotReadableException(HttpMessageNotReadableException e) {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(FailureResultConsts.INVALID_PARAMETER);
        restFailureResult.setMessage(e.getMessage());
        return restFailureResult;
    }

    // The result code, message and detail all come from the exception itself, so the code that
    // throws it decides what the client sees.
    @ExceptionHandler(AbstractException.class)
    public RestResult abstractException(AbstractException e) {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(e.getResultcode());
        restFailureResult.setMessage(e.getMessage());
        restFailureResult.setDetail(e.getDetail());
        return restFailureResult;
    }

    // Joins every binding error with "; ". A field error is prefixed with its field name and, when
    // non-null, the rejected value in parentheses, with no space before the default message. For
    // example, field age rejected -1 with "must be positive", plus a global error "passwords
    // differ", gives "age(-1)must be positive; passwords differ".
    @ExceptionHandler(org.springframework.web.bind.MethodArgumentNotValidException.class)
    public RestResult methodArgumentNotValidException(MethodArgumentNotValidException e) {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(FailureResultConsts.INVALID_PARAMETER);
        StringBuilder sb = new StringBuilder();
        for (ObjectError objectError : e.getBindingResult().getAllErrors()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            boolean isFieldError = objectError instanceof org.springframework.validation.FieldError;
            if (isFieldError) {
                sb.append(((FieldError) objectError).getField());
                if (Objects.nonNull(((FieldError) objectError).getRejectedValue()))
                    sb.append('(' + ((FieldError) objectError).getRejectedValue().toString() + ')');
            }
            sb.append(objectError.getDefaultMessage());
        }
        restFailureResult.setMessage(sb.toString());
        return restFailureResult;
    }

    // Bean Validation throws this when a constraint has no validator for the annotated type; it is
    // reported as INVALID_PARAMETER with the exception text as detail.
    @ExceptionHandler(javax.validation.UnexpectedTypeException.class)
    public RestResult unexpectedTypeException(UnexpectedTypeException e) {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(FailureResultConsts.INVALID_PARAMETER);
        restFailureResult.setMessage(e.getLocalizedMessage());
        restFailureResult.setDetail(e.toString());
        return restFailureResult;
    }

    // The message is looked up through SwallowI18nUtils under the key "validation." plus the
    // exception's simple class name, with the exception's params. For example, a class named
    // AgeException is looked up as validation.AgeException. The code here is INVALID_PARAMETER
    // whatever the exception carries.
    @ExceptionHandler(AbstractI18nSupportException.class)
    public RestResult abstractI18nSupportException(AbstractI18nSupportException e) {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(FailureResultConsts.INVALID_PARAMETER);
        restFailureResult.setMessage(SwallowI18nUtils.getMessage("validation." + e.getClass().getSimpleName(), e.getParams()));
        // The detail is the string form of what ExceptionUtils.getStackTraces returns for
        // arguments 0 and 5.
        restFailureResult.setDetail(ExceptionUtils.getStackTraces(e, 0, 5).toString());
        return restFailureResult;
    }

    // Validation failures reported as ConstraintViolationException also map to INVALID_PARAMETER,
    // with detail built the same way as in the i18n handler above.
    @ExceptionHandler(javax.validation.ConstraintViolationException.class)
    public RestResult constraintViolationException(ConstraintViolationException e) {
        RestFailureResult restFailureResult = new RestFailureResult();
        restFailureResult.setResultcode(FailureResultConsts.INVALID_PARAMETER);
        restFailureResult.setMessage(e.getMessage());
        restFailureResult.setDetail(ExceptionUtils.getStackTraces(e, 0, 5).toString());
        return restFailureResult;
    }

    // Fallback for runtime exceptions that no more specific handler matches; the branches below
    // are tried in order.
    @ExceptionHandler(java.lang.RuntimeException.class)
    public RestResult runtimeException(RuntimeException e) {
        // A ClientException cause from the Netflix client marks a failed remote call, which gets
        // INVALID_RPC with the client's message and no detail.
        if (Objects.nonNull(e.getCause()) && e.getCause() instanceof ClientException) {
            ClientException ce = (ClientException) e.getCause();
            RestFailureResult restFailureResult = new RestFailureResult();
            restFailureResult.setResultcode(FailureResultConsts.INVALID_RPC);
            restFailureResult.setMessage(ce.getMessage());
            restFailureResult.setDetail(null);
            return restFailureResult;
        } else if (e instanceof UndeclaredThrowableException) {
            RestFailureResult restFailureResult = new RestFailureResult();
            restFailureResult.setResultcode(FailureResultConsts.UNKNOWN_ERROR);
            restFailureResult.setMessage(ExceptionUtils.getMessage(e.getCause()));
            restFailureResult.setDetail(ExceptionUtils.getStackTraces(e, 0, 5).toString());
            return restFailureResult;
        } else {
            RestFailureResult restFailureResult = new RestFailureResult();
            restFailureResult.setResultcode(FailureResultConsts.UNKNOWN_ERROR);
            // Any other runtime exception is reported as UNKNOWN_ERROR with its localized message.
            restFailureResult.setMessage(e.getLocalizedMessage());
            restFailureResult.setDetail(ExceptionUtils.getStackTraces(e, 0, 5).toString());
            return restFailureResult;
        }
    }

    // Maps each Sentinel block type to its own result code and fixed message, testing the types in
    // the order written.
    @ExceptionHandler(com.alibaba.csp.sentinel.slots.block.BlockException.class)
    public RestResult blockException(BlockException e) {
        RestFailureResult result;
        if (e instanceof FlowException) {
            result = new RestFailureResult(FailureResultConsts.FLOW_EXCEPTION, "Flow limiting");
        } else if (e instanceof DegradeException) {
            result = new RestFailureResult(FailureResultConsts.DEGRADE_EXCEPTION, "Degrade limiting");
        } else if (e instanceof ParamFlowException) {
            result = new RestFailureResult(FailureResultConsts.PARAM_FLOW_EXCEPTION, "Param Flow limiting");
        } else if (e instanceof SystemBlockException) {
            result = new RestFailureResult(FailureResultConsts.SYSTEM_BLOCK_EXCEPTION, "System Block limiting");
        } else if (e instanceof AuthorityException) {
            result = new RestFailureResult(FailureResultConsts.AUTHORITY_EXCEPTION, "Authority limiting");
        } else {
            // A block type matched by none of the branches above is passed whole to the
            // RestFailureResult constructor that takes the exception.
            result = new RestFailureResult(e);
        }
        return result;
    }

    @Override
    protected void addInterceptors(InterceptorRegistry registry) {
        // Sentinel's web interceptor is applied to every path, so requests are checked against
        // Sentinel's rules before they reach a handler.
        registry.addInterceptor(new SentinelWebInterceptor()).addPathPatterns("/**");
        super.addInterceptors(registry);
    }
}

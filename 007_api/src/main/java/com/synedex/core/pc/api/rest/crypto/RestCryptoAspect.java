/*
 * Around advice for methods annotated with DecryptRequest or EncryptResponse. handle finds the
 * concrete method on the target class and takes the token context from the arguments. It then
 * decrypts @RequestBody and @RequestParam arguments through the injected BaseCrypto, proceeds with
 * the rewritten array, and encrypts the result. Whether each step runs, and which names it
 * targets, come from the method's annotation, falling back to the class's.
 */
package com.synedex.core.pc.api.rest.crypto;

import com.synedex.core.pc.api.context.AbstractTokenContext;
import com.synedex.core.pc.api.context.proxy.AbstractTokenContextWrap;
import com.synedex.core.pc.api.rest.crypto.anno.DecryptRequest;
import com.synedex.core.pc.api.rest.crypto.anno.EncryptResponse;
import com.synedex.core.pc.api.rest.crypto.crypto.BaseCrypto;
import com.synedex.core.pc.data.AbstractObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 自动加解密切面
 */
@Aspect
public class RestCryptoAspect extends AbstractObject {

    @Autowired(required = false)
    private BaseCrypto crypto;

    @Around("@annotation(com.synedex.core.pc.api.rest.crypto.anno.DecryptRequest)||@annotation(com.synedex.core.pc.api.rest.crypto.anno.EncryptResponse)")
    public Object handle(ProceedingJoinPoint joinPoint) throws Throwable {
        Class<?> tCls = joinPoint.getTarget().getClass();
        MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        // Looks the method up on the target's runtime class so that annotations on that class's
        // own method are read. The method must be declared there, or getDeclaredMethod throws
        // NoSuchMethodException.
        Method method = tCls.getDeclaredMethod(ms.getName(), ms.getParameterTypes());
        // The context is resolved before either need check, so it is required even when neither
        // decryption nor encryption will run.
        AbstractTokenContext context = getTokenContext(joinPoint.getArgs());
        Object[] args = handleArgs(context, tCls, method, joinPoint.getArgs());
        Object result = joinPoint.proceed(args);
        return handleResult(context, tCls, method, result);
    }

    private Object handleResult(AbstractTokenContext context, Class<?> tCls, Method method, Object source)  {
        if (!needEncrypt(tCls, method)) return source;
        // the method's annotation, else the class's
        EncryptResponse encryptResponse = method.isAnnotationPresent(EncryptResponse.class) ? method.getAnnotation(EncryptResponse.class) : tCls.getAnnotation(EncryptResponse.class);
        try {
            return crypto.encrypt(context, source,encryptResponse.attention(),encryptResponse.ignore());
        } catch (Throwable throwable) {
            // Any failure, checked or not, surfaces as IllegalArgumentException carrying only the
            // original message, with no cause attached.
            throw new IllegalArgumentException(throwable.getMessage());
        }
    }


    /**
     * Builds a new array index-aligned with the method's parameters, so the caller's array is
     * never written to. Body objects may still be changed in place by BaseCrypto.
     */
    private Object[] handleArgs(AbstractTokenContext context, Class<?> tCls, Method method, Object[] source) throws Throwable {
        if (!needDecrypt(tCls, method)) return source;
        DecryptRequest decryptRequest = method.isAnnotationPresent(DecryptRequest.class) ? method.getAnnotation(DecryptRequest.class) : tCls.getAnnotation(DecryptRequest.class);
        Parameter[] methodParams = method.getParameters();
        int i = 0;
        Object[] objects = new Object[source.length];
        for (Parameter param : methodParams) {
            // unannotated parameters are passed through unchanged
            objects[i] = source[i];
            Annotation[] annotations = param.getAnnotations();
            // A parameter carrying both annotations ends up with the result of whichever comes
            // later, each starting from the original source value.
            for (Annotation anno : annotations) {
                if (anno instanceof RequestBody) {
                    objects[i] = handleRequestBody(context, source[i], decryptRequest);
                } else if (anno instanceof RequestParam) {
                    // The parameter's request name from value() becomes the key matched against
                    // attention and ignore.
                    objects[i] = handleRequestParam(context, source[i], (RequestParam) anno, decryptRequest);
                }
            }
            i++;
        }
        return objects;
    }

    /**
     * Scans every argument and keeps the last one that is a context or a wrapper holding one. With
     * arguments (ctx, dto, wrap), the wrapper's context is used.
     */
    private AbstractTokenContext getTokenContext(Object[] args) {
        AbstractTokenContext context = null;
        for (Object arg:args){
            if (arg instanceof AbstractTokenContext){
                context = (AbstractTokenContext) arg;
            }else if (arg instanceof AbstractTokenContextWrap){
                context = ((AbstractTokenContextWrap) arg).getTokenContext();
            }
        }
        if (context==null){
            throw new IllegalArgumentException("Rest method must include 'AbstractTokenContext' param. ");
        }
        return context;
    }

    private Object handleRequestParam(AbstractTokenContext context, Object value, RequestParam requestParam, DecryptRequest decryptRequest) throws Throwable {
        return value instanceof String ? crypto.decrypt(context, requestParam.value(), (String) value, decryptRequest.attention(), decryptRequest.ignore()) : value;
    }


    private Object handleRequestBody(AbstractTokenContext context, Object value, DecryptRequest decryptRequest) throws Throwable {
        // Body objects go through the generic walker with no key, so a top-level String is matched
        // against a null key.
        return crypto.decrypt(context,value,decryptRequest.attention(),decryptRequest.ignore());
    }


    /**
     * A class annotation with value false disables encryption whatever the method says. Otherwise
     * the method's value wins, and the class's true applies when the method has none. Example:
     * class true with method false gives false; no class annotation with method true gives true;
     * neither present gives false.
     */
    public static boolean needEncrypt(Class cls, Method method) {
        boolean encrypt = false;
        boolean classPresentAnno = cls.isAnnotationPresent(EncryptResponse.class);
        boolean methodPresentAnno = method.isAnnotationPresent(EncryptResponse.class);
        if (classPresentAnno) {
            encrypt = ((EncryptResponse) cls.getAnnotation(EncryptResponse.class)).value();
            if (!encrypt) return false;
        }
        if (methodPresentAnno) {
            encrypt = method.getAnnotation(EncryptResponse.class).value();
        }
        return encrypt;
    }

    /**
     * Same precedence as needEncrypt, applied to DecryptRequest.
     */
    public static boolean needDecrypt(Class cls, Method method) {
        boolean decrypt = false;
        boolean classPresentAnno = cls.isAnnotationPresent(DecryptRequest.class);
        boolean methodPresentAnno = method.isAnnotationPresent(DecryptRequest.class);
        if (classPresentAnno) {
            decrypt = ((DecryptRequest) cls.getAnnotation(DecryptRequest.class)).value();
            if (!decrypt) return false;
        }
        if (methodPresentAnno) {
            decrypt = method.getAnnotation(DecryptRequest.class).value();
        }
        return decrypt;
    }
}

package com.synedex.core.pc.api.rest.crypto.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 解密请求参数，标注在类上时方法可用value=false关闭
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DecryptRequest {
    /**
     * 是否启用
     */
    boolean value() default true;

    /**
     * 仅处理这些字段，为空时处理全部
     */
    String[] attention() default {};

    /**
     * 不处理的字段
     */
    String[] ignore() default {};
}

package com.synedex.core.pc.api.cleaning;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 清理数据的标识注解
 * method中带当前被清理的对象参数(必须实现java.io.Serializable)
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Cleaning {
    //同一参数类型的清理方法按此值升序执行
    int order() default 0;
}

package com.synedex.core.pc.api.redis.annotation;

import com.synedex.core.pc.api.redis.enums.RedisScopeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记仅供扫描配置使用的interface为一个配置统一处理对象，若不标记，则自动从interface中排除
 * @see SettingScannerConfigurer
 */
@Target( ElementType.TYPE )
 @Retention( RetentionPolicy.RUNTIME )
 @Documented
public @interface Setting {
    /**
     * 设置配置集合标题
     * @return 配置集合标题
     */
    String title();

    /**
     * 设置配置集合说明
     * @return 配置集合说明
     */
    String description() default "";

    /**
     * 设置配置集合排序
     * @return 配置集合排序
     */
    int sort() default 0;

    /**
     * 设置键范围
     *
     * @return 键范围
     */
    RedisScopeEnum scope() default RedisScopeEnum.PRODUCT;

    /**
     * 设置键前缀，自动按照:前缀:子键
     *
     * @return 前缀
     */
    String prefix() default "";
}

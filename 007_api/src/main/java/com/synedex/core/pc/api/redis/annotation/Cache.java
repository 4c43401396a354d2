package com.synedex.core.pc.api.redis.annotation;

import com.synedex.core.pc.api.redis.enums.RedisRefreshEnum;
import com.synedex.core.pc.api.redis.enums.RedisScopeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * 标记interface为一个缓存统一处理对象，若不标记，则自动从interface中排除
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Cache {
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

    /**
     * 设置时间刷新规则
     *
     * @return 刷新方式
     */
    RedisRefreshEnum refresh() default RedisRefreshEnum.CREATE;

    /**
     * 设置过期时长
     *
     * @return 过期时长
     */
    long timeout() default -1;

    /**
     * 设置过期时长单位
     *
     * @return 时长单位
     */
    TimeUnit unit() default TimeUnit.SECONDS;
}

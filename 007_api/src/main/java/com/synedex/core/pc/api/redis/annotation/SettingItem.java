package com.synedex.core.pc.api.redis.annotation;

import com.synedex.core.convertor.DataTypeEnum;
import com.synedex.core.pc.api.redis.enums.MethodTypeEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记方法为一个配置统一处理对象方法，若不标记，则自动从interface中排除
 *
 * @see SettingScannerConfigurer
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingItem {
    /**
     * 设置配置方法标识
     * @return 方法类型
     * @see MethodTypeEnum
     */
    MethodTypeEnum method();

    /**
     * 设置配置方法关联的键
     * @return 配置方法关联的键
     */
    String item();

    /**
     * 设置配置方法标题
     * @return 配置方法标题
     */
    String title() default "";

    /**
     * 设置配置方法说明
     * @return 配置方法说明
     */
    String description() default "";

    /**
     * 设置配置方法排序
     * @return 配置方法排序
     */
    int sort() default 0;

    /**
     * 设置配置方法默认值
     * @return 配置方法默认值
     */
    String defaultValue() default "";

    /**
     * 设置配置方法值类型
     * @return 配置方法值类型
     * @see DataTypeEnum
     */
    DataTypeEnum dataType() default DataTypeEnum.STRING;

    /**
     * 设置配置方法值正则表达式
     * @return 配置方法值正则表达式
     */
    String regular() default "";
}

package com.synedex.core.pc.api.log;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义日志记录类注解
 * <p>
 * moduleCode：模块代码, 独立代码, 如: user/test etc.
 * <p>
 * moduleName：模块名称, 如: 用户管理
 * <p>
 * actionCode：动作代码, 与moduleCode同一作用域内具有唯一性, 独立代码, 如: /getById /getById2 etc.
 * <p>
 * actionName: 动作名称, 如: 查询用户
 * <p>
 * 以上moduleCode, moduleName, actionCode, actionName四项
 * 如果有不提供的项, 会以IOC容器中默认的切面实现适应
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface OperationLog {

    // 操作路径, 格式: /$moduleCode/$actionCode
    String value() default "";

    /**
     * Used only when value() is empty; if left empty, the aspect derives it from the target class
     * name.
     */
    String moduleCode() default "";

    String moduleName() default "";

    /**
     * Empty falls back to the lowercased method name.
     */
    String actionCode() default "";

    String actionName() default "";

}

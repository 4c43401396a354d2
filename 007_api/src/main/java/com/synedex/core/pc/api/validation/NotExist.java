/*
 * Declares a class-level constraint checked by NotExistValidator: it names a Spring bean used as
 * the lookup Mapper, the unique field groups whose values form the query, and the key fields that
 * tell the model's own row apart from a clash.
 */
package com.synedex.core.pc.api.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 通过唯一索引判断数据已经存在的验证器。
 * 
 * 注意，要验证的企业不能从Mapper获取到，Mapper一般都有 enterprise_kid 一致的过滤。
 * 所以若唯一索引有 enterprise_kid 的话，则默认会取Token中的 enterprise_kid值，忽略
 * 输入对象中的相应key值。
 * 
 *
 */
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = NotExistValidator.class)
public @interface NotExist {
    
	public String message() default "数据已经存在";

	public String mapperImpl();
	
	public String[] keys();

	// Each entry lists field names separated by commas and/or spaces.
	public String[] uniques();

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	
}

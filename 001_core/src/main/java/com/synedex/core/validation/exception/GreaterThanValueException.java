/*
 * Failure for a greater-than check, carrying the field, source value and target through the
 * two-value base.
 */
package com.synedex.core.validation.exception;

/**
 * 验证中的特殊处理 —— 两个参数大于处理
 */
public class GreaterThanValueException extends AbstractTwoValueException {
    public GreaterThanValueException(String field, Object srcValue, Object tarValue) {
        super(field, srcValue, tarValue);
    }
}

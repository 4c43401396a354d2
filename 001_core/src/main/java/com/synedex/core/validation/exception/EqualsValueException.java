/*
 * Failure for an equality check, storing the source and target values through the two-value base.
 */
package com.synedex.core.validation.exception;

/**
 * 验证中的特殊处理 —— 两个参数相等处理
 */
public class EqualsValueException extends AbstractTwoValueException {
    public EqualsValueException(String field, Object srcValue, Object tarValue) {
        super(field, srcValue, tarValue);
    }
}

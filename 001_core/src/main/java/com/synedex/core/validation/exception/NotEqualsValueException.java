/*
 * Failure for an inequality check, with the field, source and target stored by the two-value base.
 */
package com.synedex.core.validation.exception;

/**
 * 验证中的特殊处理 —— 两个参数不相等处理
 */
public class NotEqualsValueException extends AbstractTwoValueException {
    public NotEqualsValueException(String field, Object srcValue, Object tarValue) {
        super(field, srcValue, tarValue);
    }
}

/*
 * Null-value failure that, unlike NotEmptyValueException, relies on the parent's no-argument
 * constructor and then sets the field and value through setters.
 */
package com.synedex.core.validation.exception;

import com.synedex.core.exception.IllegalParameterException;

/**
 * 验证中的特殊处理 —— 非空处理
 * 描述中会根据业务定制输出
 */
public class NotNullValueException extends IllegalParameterException {
    public NotNullValueException(String field, Object value) {
        this.setField(field);
        this.setValue(value);
    }
}

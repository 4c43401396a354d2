/*
 * Empty-value failure that passes two nulls, then the field and value, to the parent's
 * four-argument constructor.
 */
package com.synedex.core.validation.exception;

import com.synedex.core.exception.IllegalParameterException;

/**
 * 验证中的特殊处理
 */
public class NotEmptyValueException extends IllegalParameterException {
    public NotEmptyValueException(String field, Object value) {
        super(null, null, field, value);
    }
}

/*
 * Base class for two-value validation failures. The constructor records the field, the source
 * value and one target value, and getParams returns these as a three-element array in that order.
 */
package com.synedex.core.validation.exception;

import com.synedex.core.exception.IllegalParameterException;

/**
 * 验证中的特殊处理
 * 描述中会根据业务定制输出
 * 当变量只需要srcValue和tarValue时，直接继承该类使用即可
 */
public abstract class AbstractTwoValueException extends IllegalParameterException {

    /**
     * The compared value is held by this class, while the field and source value are stored in the
     * parent.
     */
    private Object tarValue;

    public AbstractTwoValueException(String field, Object srcValue, Object tarValue) {
        this.setField(field);
        this.setValue(srcValue);
        this.setTarValue(tarValue);
    }

    public Object getTarValue() {
        return tarValue;
    }

    public void setTarValue(Object tarValue) {
        this.tarValue = tarValue;
    }

    @Override
    public Object[] getParams() {
        return new Object[] {this.getField(), this.getValue(), this.getTarValue()};
    }
}

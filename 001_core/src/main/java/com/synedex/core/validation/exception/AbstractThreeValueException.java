/*
 * Base class for validation failures that carry a field, its source value and two target values.
 * The constructor stores all four through setters, and getParams returns them in a fixed order, as
 * the range check does.
 */
package com.synedex.core.validation.exception;

import com.synedex.core.exception.IllegalParameterException;

/**
 * 验证中的特殊处理 —— 三个参数
 * 描述中会根据业务定制输出
 * 当变量需要srcValue、tarValue1和tarValue2时，直接继承该类使用即可
 */
public abstract class AbstractThreeValueException extends IllegalParameterException {
    private Object tarValue1;
    private Object tarValue2;

    public AbstractThreeValueException(String field, Object srcValue, Object tarValue1, Object tarValue2) {
        this.setField(field);
        this.setValue(srcValue);
        this.setTarValue1(tarValue1);
        this.setTarValue2(tarValue2);
    }

    public Object getTarValue1() {
        return tarValue1;
    }

    public void setTarValue1(Object tarValue1) {
        this.tarValue1 = tarValue1;
    }

    public Object getTarValue2() {
        return tarValue2;
    }

    public void setTarValue2(Object tarValue2) {
        this.tarValue2 = tarValue2;
    }

    @Override
    public Object[] getParams() {
        // The order is field, source value, tarValue1, tarValue2. Either target may be null, since
        // nothing here checks them.
        return new Object[] {this.getField(), this.getValue(), this.getTarValue1(), this.getTarValue2()};
    }
}

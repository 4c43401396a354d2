/*
 * Range validation failure: value is stored as the source, and from and end as the two targets.
 */
package com.synedex.core.validation.exception;

/**
 * 相关中的特殊处理——区间范围内
 */
public class BetweenValueException extends AbstractThreeValueException {
    public BetweenValueException(String field, Object value, Object from, Object end) {
        super(field, value, from, end);
    }
}

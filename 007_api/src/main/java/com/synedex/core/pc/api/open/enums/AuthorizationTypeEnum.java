/*
 * Defines two authorization types, coded 1 and 2 through ValueEnum's getValue.
 */
package com.synedex.core.pc.api.open.enums;

import com.synedex.core.convertor.ValueEnum;

public enum AuthorizationTypeEnum implements ValueEnum {
    SINGLE(1),
    MULTI(2);

    private int value;
    AuthorizationTypeEnum(int value) {
        this.value = value;
    }
    @Override
    public int getValue() {
        return value;
    }

    /**
     * Reverses getValue: any code other than 1 or 2 returns null instead of throwing.
     */
    public static AuthorizationTypeEnum valueOf(int value) {
        if(value == SINGLE.value)
            return SINGLE;
        if(value == MULTI.value)
            return MULTI;
        return null;
    }
}

/*
 * Two-valued flag that maps YES to 1 and NO to 0 for ValueEnum, with factories from a boolean and
 * from a nullable Integer.
 */
package com.synedex.core.enums;

import com.synedex.core.convertor.ValueEnum;

public enum YesOrNoEnum implements ValueEnum {

    YES(1),
    NO(0);

    private int value;

    /**
     * @param value
     */
    private YesOrNoEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static YesOrNoEnum of(boolean val) {
        return val ? YES : NO;
    }

    public static YesOrNoEnum of(Integer val) {
        // Null and any number other than 0 or 1, such as 2, give null.
        return val == null ? null : val == 1 ? YES : val == 0 ? NO : null;
    }

    public boolean isYes() {
        return this == YES;
    }

    public boolean isNo() {
        return this == NO;
    }
}

/*
 * Lists the data types the converters handle. Each has an int code used by ValueEnums lookups and
 * a regular expression describing the shape of its text form.
 */
package com.synedex.core.convertor;

public enum DataTypeEnum implements ValueEnum {
    /**
     * BYTE allows an optional minus sign and one to three digits with no leading zero, so "-12"
     * and "0" match but "007" does not.
     */
    BYTE(1, "^-?(0|[1-9]\\d{0,2})$"),

    SHORT(2, "^-?(0|[1-9]\\d*)$"),

    /**
     * SHORT must be declared before INTEGER, LONG and ENUM, because they copy its pattern while
     * the constants are being created. FLOAT plays the same role for DOUBLE.
     */
    INTEGER(3, SHORT.getRegular()),

    LONG(4, SHORT.getRegular()),

    FLOAT(5, "^-?([1-9]\\d*(\\.\\d*)?)|(0(\\.\\d*)?)$"),

    DOUBLE(6, FLOAT.getRegular()),

    BOOLEAN(7, "^1|0|false|true$"),

    CHAR(8, "^.$"),

    STRING(9, ""),

    LOCAL_DATE(10, "^\\d{4}-(0\\d|10|11|12)-([0-2]\\d|30|31)$"),

    LOCAL_TIME(11, "^(20|21|22|23|[0-1]\\d):[0-5]\\d(:[0-5]\\d)?$"),

    LOCAL_DATE_TIME(12, "^\\d{4}-(0\\d|10|11|12)-([0-2]\\d|30|31) (20|21|22|23|[0-1]\\d):[0-5]\\d(:[0-5]\\d)?$"),

    ENUM(13, SHORT.getRegular());

    private int value;

    private String regular;

    DataTypeEnum(int value, String regular){
        this.value = value;
        this.regular = regular;
    }

    @Override
    public int getValue() {
        return value;
    }

    public String getRegular() {
        return regular;
    }
}

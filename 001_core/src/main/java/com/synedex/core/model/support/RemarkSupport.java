/*
 * Getter and setter for a model's remark string, with FIELD_NAME naming it.
 */
package com.synedex.core.model.support;

public interface RemarkSupport {
    static final String FIELD_NAME = "remark";

    String getRemark();

    void setRemark(String remark);
}

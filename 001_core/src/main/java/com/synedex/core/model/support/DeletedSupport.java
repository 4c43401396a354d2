/*
 * Exposes a model's deleted flag as a YesOrNoEnum, copied unchanged by
 * SupportJDK7Utils.copyDeleted.
 */
package com.synedex.core.model.support;

import com.synedex.core.enums.YesOrNoEnum;

public interface DeletedSupport {
    static final String FIELD_NAME = "deleted";

    YesOrNoEnum getDeleted();

    void setDeleted(YesOrNoEnum deleted);
}

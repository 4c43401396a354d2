/*
 * Exposes a model's edit Date, which SupportJDK7Utils also substitutes for missing create time.
 */
package com.synedex.core.model.support;

import java.util.Date;

public interface EditTimeSupport {
    static final String FIELD_NAME = "edit_time";

    Date getEdit_time();

    void setEdit_time(Date edit_time);
}

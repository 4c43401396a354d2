/*
 * Exposes a model's creation Date, which SupportJDK7Utils also substitutes for missing edit time.
 */
package com.synedex.core.model.support;

import java.util.Date;

public interface CreateTimeSupport {
    static final String FIELD_NAME = "create_time";

    Date getCreate_time();

    void setCreate_time(Date create_time);
}

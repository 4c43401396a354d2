/*
 * Getter and setter for a model's clean time Date, named by FIELD_NAME.
 */
package com.synedex.core.model.support;

import java.util.Date;

public interface CleanTimeSupport {
    static final String FIELD_NAME = "clean_time";

    Date getClean_time();

    void setClean_time(Date clean_time);
}

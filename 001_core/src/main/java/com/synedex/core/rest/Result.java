/*
 * Contract for any outcome with a code, message, detail and success check.
 */
package com.synedex.core.rest;

import com.synedex.core.model.ModelBean;

public interface Result
        extends ModelBean {
    boolean succeed();

    String getMessage();

    int getResultcode();

    String getDetail();
}

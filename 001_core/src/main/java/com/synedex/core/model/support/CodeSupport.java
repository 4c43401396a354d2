/*
 * Getter and setter pair for a string code on a model object.
 */
package com.synedex.core.model.support;

public interface CodeSupport {
    String getCode();

    void setCode(String code);
}

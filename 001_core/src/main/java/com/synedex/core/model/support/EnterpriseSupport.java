/*
 * Exposes a model's enterprise_kid string; copyEnterpriseInfo copies it without any fallback.
 */
package com.synedex.core.model.support;

public interface EnterpriseSupport {
    static final String FIELD_NAME = "enterprise_kid";

    String getEnterprise_kid();

    void setEnterprise_kid(String enterprise_kid);
}

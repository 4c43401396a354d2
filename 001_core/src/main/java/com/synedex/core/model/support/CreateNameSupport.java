/*
 * Exposes a model's create name; SupportJDK7Utils falls back between it and edit name.
 */
package com.synedex.core.model.support;

public interface CreateNameSupport {
    static final String FIELD_NAME = "create_name";

    String getCreate_name();

    void setCreate_name(String create_name);
}

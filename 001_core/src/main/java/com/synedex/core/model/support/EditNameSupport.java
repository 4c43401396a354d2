/*
 * Exposes a model's edit name; SupportJDK7Utils falls back between it and create name.
 */
package com.synedex.core.model.support;

public interface EditNameSupport {
    static final String FIELD_NAME = "edit_name";

    String getEdit_name();

    void setEdit_name(String edit_name);
}

/*
 * Exposes a model's editor string; SupportJDK7Utils swaps it with creator when either is null.
 */
package com.synedex.core.model.support;

public interface EditorSupport {
    static final String FIELD_NAME = "editor";

    String getEditor();

    void setEditor(String editor);
}

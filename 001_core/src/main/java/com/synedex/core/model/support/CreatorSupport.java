/*
 * Exposes a model's creator string; SupportJDK7Utils swaps it with editor when either is null.
 */
package com.synedex.core.model.support;

public interface CreatorSupport {
    static final String FIELD_NAME = "creator";

    String getCreator();

    void setCreator(String creator);
}

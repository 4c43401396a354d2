/*
 * Getter and setter for a model's kid string, with FIELD_NAME naming it.
 */
package com.synedex.core.model.support;

public abstract interface KidSupport {
    String FIELD_NAME = "kid";

    String getKid();

    void setKid(String kid);
}

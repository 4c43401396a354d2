/*
 * Base for entry-point classes: it hands out the injected CurrentTokenFillable, or a
 * DefaultCurrentTokenFiller when no such bean exists.
 */
package com.synedex.core.pc.api.application;

import com.synedex.core.pc.api.context.CurrentTokenFillable;
import com.synedex.core.pc.api.context.DefaultCurrentTokenFiller;
import com.synedex.core.pc.data.AbstractObject;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractEntrance extends AbstractObject{
    @Autowired(required = false)
    protected CurrentTokenFillable currentTokenFillable;

    /**
     * The fallback is not stored, so each call made while the field is null returns a new default
     * filler.
     */
    public CurrentTokenFillable getCurrentTokenFillable() {
        if(Objects.isNull(currentTokenFillable)){
            return new DefaultCurrentTokenFiller();
        }
        return currentTokenFillable;
    }
}

/*
 * Marker type for serializable model objects; declares no methods of its own.
 */
package com.synedex.core.model;

import java.io.Serializable;

public interface ModelBean 
        extends Serializable {
}

/*
 * Gives each constant an int code that value-based lookups match against.
 */
package com.synedex.core.convertor;

public interface ValueEnum {
    int getValue();
}

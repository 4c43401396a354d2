/*
 * Pairs parsing text into T with printing T back as text.
 */
package com.synedex.core.convertor;

public interface TypeConvertible<T> {
    T convert(String val);

    String toString(T val);
}

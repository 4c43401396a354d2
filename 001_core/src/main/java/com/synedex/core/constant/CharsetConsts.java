/*
 * Exposes UTF-8 as a constant, taken directly from StandardCharsets.UTF_8.
 */
package com.synedex.core.constant;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 字符集
 */
public class CharsetConsts {
	public final static Charset UTF_8 = StandardCharsets.UTF_8;
}

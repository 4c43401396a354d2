/*
 * Holds 62 characters, digits then upper-case then lower-case letters, as one shared char array.
 */
package com.synedex.core.constant;

/**
 * 编码字典，0-9A-Za-z按ASCII顺序，使编码按时间排序
 */
public class CharDictConsts {
	public final static char[] DICT = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
}

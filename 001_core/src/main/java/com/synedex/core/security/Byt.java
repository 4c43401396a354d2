/*
 * Converts byte arrays to uppercase hex strings, two characters per byte, and parses such strings
 * back into bytes.
 */
package com.synedex.core.security;

/**
 * byte数组类型转换
 */
public class Byt implements SymmetricalEncryption<byte[], String> {

	/**
	 * byte数组转换成字符串
	 */
	@Override
	public String encode(byte[] bytes) {
		// Null and empty arrays both give "".
		if(bytes == null || bytes.length == 0) {
			return "";
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				// Masking yields 0..255, so (byte)-1 prints as "FF".
				sb.append(String.format("%02X", bytes[i] & 0xff));
			}
			return sb.toString();
		}
	}

	/**
	 * 字符串转换成byte数组
	 */
	@Override
	public byte[] decode(String encode) throws NumberFormatException {
		// Odd-length input returns null rather than throwing; a null string throws
		// NullPointerException.
		if(encode.length() % 2 != 0) return null;
		byte[] bytes = new byte[encode.length() / 2];
		for (int i = 0; i < encode.length(); i = i + 2) {
			String val = String.format("%c%c", encode.charAt(i), encode.charAt(i + 1));
			// Either case is accepted: "ff" parses to 255, which the cast stores as -1.
			byte b = (byte) Integer.parseInt(val, 16);
			bytes[i / 2] = b;
		}
		return bytes;
	}

}

/*
 * Computes a 16-bit CRC over boxed bytes by shifting and XOR-ing byte by byte, starting from
 * 0xFFFF.
 */
package com.synedex.core.security;

/**
 * Cyclic redundancy check循环冗长检查。在数据存储和数据通讯领域，为了保证数据的正确性，就必须采用检错方法，最常用的是CRC 冗长循环码校验。
 */
public class CRC implements Encodable<Byte[], Integer> {

	@Override
	public Integer encode(Byte[] decode) {
		// An empty array skips the loop and returns 65535; a null element throws on unboxing.
		int crc = 0xFFFF; //16bit
		
		for (int start = 0; start < decode.length; start++) {
			// Swaps the two bytes of the register, so 0x1234 becomes 0x3412.
			crc = ((crc << 8) | (crc >>> 8)) & 0xffff;
			crc ^= (decode[start] & 0xff);
			crc ^= ((crc & 0xff) >> 4);
			crc ^= (crc << 12) & 0xffff;
			crc ^= ((crc & 0xFF) << 5) & 0xffff;
		}
		crc &= 0xffff;
		return crc;
	}

}

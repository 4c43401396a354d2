/*
 * Computes SHA-1 digests, either as the raw 20 bytes or as a 40-character lowercase hex string.
 */
package com.synedex.core.security;

import com.synedex.core.util.Executes;
import com.synedex.core.util.function.Executor;

import java.security.MessageDigest;

public class Sha1 implements Encodable<String, String> {

	public byte[] encode(byte[] decode) {
		MessageDigest md = Executes.embezzle(new Executor<MessageDigest>() {
			public MessageDigest execute() throws Throwable {
				return MessageDigest.getInstance("SHA-1");
			}
		});
		md.update(decode);
		return md.digest();
	}

	@Override
	public String encode(String decode) {
		// getBytes() with no argument uses the platform default charset, so non-ASCII input can
		// hash differently across systems.
		byte[] bt = decode.getBytes();
		MessageDigest md = Executes.embezzle(new Executor<MessageDigest>() {
			public MessageDigest execute() throws Throwable {
				return MessageDigest.getInstance("SHA-1");
			}
		});
		md.update(bt);
		return bytes2Hex(md.digest());
	}

	private static String bytes2Hex(byte[] bts) {
		String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			// 0x0F gives "f", which is padded to "0f" below.
			tmp = (Integer.toHexString(bts[i] & 0xFF));
			if (tmp.length() == 1) {
				des += "0";
			}
			des += tmp;
		}
		return des;
	}

}

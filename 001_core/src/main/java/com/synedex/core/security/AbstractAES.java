/*
 * Wraps AES as a two-way string codec: the constructor builds one encrypting and one decrypting
 * Cipher from a key, mode, padding and optional IV, and both are then reused for every call.
 * encode turns UTF-8 text into cipher bytes and hands them to the injected byte/string codec, for
 * example Byt for hex; decode runs the same two steps in reverse. Both ciphers are held per
 * instance, so calls on one object share a single cipher state.
 */
package com.synedex.core.security;

import com.synedex.core.constant.CharsetConsts;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES对称加密抽象类
 */
public abstract class AbstractAES implements SymmetricalEncryption<String, String> {

	/** aes名称 */
	final static String AES_STR = "AES";

	/** 默認密鑰 */
	public static final String DEFAULT_KEY = "CHANGE_ME_KEY_16";

	/** 默認偏移量 */
	public static final String DEFAULT_IV = "CHANGE_ME_IV_016";

	/**
	 * AES加密模式
	 */
	public enum Mode {
		/** 密碼块链接(Cipher-block chaining) */
		CBC,
		/** 密文反馈(Cipher feedback) */
		CFB,
		/** 电码本(electronic codebook) */
		ECB,
		/** 输出反馈(Output feedback) */
		OFB,
		/** 填充密码块链接(Propagating Cipher-block chaining) */
		PCBC
	}

	/**
	 * AES加密过程中，原文的最后一个分组可能需要填充，可以是以下类型之一。
	 * <br>
	 * 若不需要填充，需要将填充模式定为NoPadding。
	 *
	 */
	public enum Padding {
		/** 不填充，原文长度须为分组大小的整数倍 */
		NoPadding,
		/** 以二进制形式添加指定重复 x 次的字符 x 填充字符串，其中，x 为填补所需数量的字符串的字节数 */
		PKCS5Padding,
		/** 随机字节填充，最后一个字节是填充的字节数 */
		ISO10126Padding
	}

	/**
	 * Two ciphers are kept because an init call binds a Cipher to one direction.
	 */
	private Cipher enCipher;
	private Cipher deCipher;

	private Key aesKey;
	private IvParameterSpec iv;

	/** 加密结果再次Base64处理与加密顺序是相反的 */
	public SymmetricalEncryption<byte[], String> base64;

	/**
	 * 初始化AES
	 * @param key 密鑰
	 * @param mode {@link AbstractAES.Mode}
	 * @param padding {@link AbstractAES.Padding}
	 * @param iv 偏移量
	 * @param base64 {@link SymmetricalEncryption}
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException 
	 */
	public AbstractAES(byte[] key, Mode mode, Padding padding, byte[] iv, SymmetricalEncryption<byte[], String> base64) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {

		// SecretKeySpec rejects a null or empty array with IllegalArgumentException, so a missing
		// key fails here. AES accepts only 16, 24 or 32 key bytes; any other length makes init
		// throw InvalidKeyException.
		aesKey = new SecretKeySpec((key != null && key.length > 0) ? key : new byte[] {}, AES_STR);
		// A null or empty IV means none is passed to init, which is what ECB needs; the chaining
		// modes take a 16-byte IV.
		this.iv = (iv != null && iv.length != 0) ? new IvParameterSpec(iv) : null;

		this.base64 = base64;

		// CBC with PKCS5Padding gives "AES/CBC/PKCS5Padding"; a null mode or padding throws
		// NullPointerException here.
		String path = String.format("%s/%s/%s", AES_STR, mode.name(), padding.name());
		enCipher = Cipher.getInstance(path);
		if(this.iv != null) enCipher.init(Cipher.ENCRYPT_MODE, aesKey, this.iv);
		else enCipher.init(Cipher.ENCRYPT_MODE, aesKey);

		deCipher = Cipher.getInstance(path);
		if(this.iv != null) deCipher.init(Cipher.DECRYPT_MODE, aesKey, this.iv);
		else deCipher.init(Cipher.DECRYPT_MODE, aesKey);
	}

	/**
	 * 初始化AES
	 * @param key 密鑰
	 * @param mode {@link AbstractAES.Mode}
	 * @param padding {@link AbstractAES.Padding}
	 * @param iv 偏移量
	 * @param base64 {@link SymmetricalEncryption}
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException 
	 */
	public AbstractAES(String key, Mode mode, Padding padding, String iv, SymmetricalEncryption<byte[], String> base64) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {

		// The key length in bytes counts, not in chars: "0123456789abcdef" gives 16 bytes
		// (AES-128), while non-ASCII characters take several UTF-8 bytes each.
		aesKey = new SecretKeySpec((key != null && !key.isEmpty()) ? key.getBytes(CharsetConsts.UTF_8) : new byte[] {}, AES_STR);
		this.iv = (iv != null && !iv.isEmpty()) ? new IvParameterSpec(iv.getBytes(CharsetConsts.UTF_8)) : null;

		this.base64 = base64;

		String path = String.format("%s/%s/%s", AES_STR, mode.name(), padding.name());
		enCipher = Cipher.getInstance(path);
		if(this.iv != null) enCipher.init(Cipher.ENCRYPT_MODE, aesKey, this.iv);
		else enCipher.init(Cipher.ENCRYPT_MODE, aesKey);

		deCipher = Cipher.getInstance(path);
		if(this.iv != null) deCipher.init(Cipher.DECRYPT_MODE, aesKey, this.iv);
		else deCipher.init(Cipher.DECRYPT_MODE, aesKey);
	}

	@Override
	public String encode(String decode) throws IllegalArgumentException {
		byte[] pasByte;
		try {
			// doFinal resets the cipher to its initialized state, so every call reuses the same
			// key and IV and equal plaintexts give equal ciphertexts. With NoPadding, input that
			// is not a multiple of 16 bytes fails with IllegalBlockSizeException.
			pasByte = enCipher.doFinal(decode.getBytes(CharsetConsts.UTF_8));
		} catch (IllegalBlockSizeException | BadPaddingException e) {
			throw new IllegalArgumentException(e);
		}
		// With Byt as the codec, "abc" under PKCS5Padding pads to 16 bytes and comes out as 32 hex
		// characters.
		return base64.encode(pasByte);
	}

	@Override
	public String decode(String encode) throws IllegalArgumentException {
		byte[] pasByte;
		try {
			// Text is converted back to bytes before decryption; a wrong key or damaged data
			// usually shows up as BadPaddingException, rethrown as IllegalArgumentException.
			pasByte = deCipher.doFinal(base64.decode(encode));
		} catch (IllegalBlockSizeException | BadPaddingException e) {
			throw new IllegalArgumentException(e);
		}
		return new String(pasByte, CharsetConsts.UTF_8);
	}

}

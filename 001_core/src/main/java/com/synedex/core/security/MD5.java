/*
 * Produces lowercase hex MD5 digests of strings, byte arrays, streams or files. Each path builds a
 * MessageDigest inside Executes.embezzle, so any failure returns null instead of throwing.
 */
package com.synedex.core.security;

import com.synedex.core.constant.CharsetConsts;
import com.synedex.core.util.Executes;
import com.synedex.core.util.function.Executor;
import com.synedex.core.util.function.Reading;
import com.synedex.core.util.lang.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * md5加密
 */
public class MD5 implements Encodable<String, String> {

	private static final String MD5_NAME = "MD5";

	@Override
	public String encode(String decode) {
		// Strings are hashed as UTF-8 bytes.
		return encode(decode.getBytes(CharsetConsts.UTF_8));
	}
	
	/**
	 * md5加密值
	 * @param byteBuffer 数据
	 * @return md5结果
	 */
	public String encode(final byte[] byteBuffer){
		return Executes.embezzle(new Executor<String>(){
			@Override
			public String execute() throws Throwable {
				MessageDigest md = MessageDigest.getInstance(MD5_NAME);
				md.update(byteBuffer);
				byte[] bytes = md.digest();
				return hex(bytes);
			}
		});
	}

	/**
	 * md5加密值
	 * @param inputStream 数据流
	 * @param filesize 数据大小
	 * @return  md5结果
	 */
	public String encode(final InputStream inputStream, final long filesize){
		// StreamUtils pushes chunks through the callback, which feeds each one into the digest.
		return Executes.embezzle(new Executor<String>(){
			@Override
			public String execute() throws Throwable {
				MessageDigest md = MessageDigest.getInstance(MD5_NAME);
				StreamUtils.readInputStream(inputStream, filesize, new Reading(){
					@Override
					public void recv(long size, long position, byte[] bytes, int recvs) {
						// Only the first recvs bytes of the buffer hold data from this read.
						md.update(bytes, 0, recvs);
					}});
				byte[] bytes = md.digest();
				return hex(bytes);
			}
		});
	}
	
	/**
	 * md5加密值
	 * @param file 数据文件
	 * @return md5结果
	 * @throws FileNotFoundException
	 */
	public String encode(File file) throws FileNotFoundException{
		// The file length is passed as the expected size. A missing file throws here, before the
		// swallowing wrapper is reached.
		return encode(new FileInputStream(file), file.length());
	}
	
	/**
	 * Each byte becomes two lowercase hex digits, so 16 digest bytes give 32 characters.
	 */
	private static String hex(byte[] bytes) {
		StringBuffer buf = new StringBuffer();
		for (int offset = 0; offset < bytes.length; offset++) {
			// A byte of -1 becomes 255, "ff"; a byte of 10 gets a leading "0" and becomes "0a".
			int i = bytes[offset];
			if (i < 0)
				i += 256;
			if (i < 16)
				buf.append("0");
			buf.append(Integer.toHexString(i));
		}
		return buf.toString();
	}

}

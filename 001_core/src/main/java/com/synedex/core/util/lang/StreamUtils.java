package com.synedex.core.util.lang;

import com.synedex.core.util.function.Reading;

import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具
 */
public class StreamUtils {

	/**
	 * 读取流到结束，每块回调一次，结束后关闭流
	 * @param inputStream 数据流
	 * @param size 数据大小
	 * @param reading 回调
	 * @throws IOException
	 */
	public static void readInputStream(InputStream inputStream, long size, Reading reading) throws IOException {
		try (InputStream in = inputStream) {
			byte[] bytes = new byte[8192];
			long position = 0;
			int recvs;
			while ((recvs = in.read(bytes)) != -1) {
				reading.recv(size, position, bytes, recvs);
				position += recvs;
			}
		}
	}
}

package com.synedex.core.util.function;

/**
 * 流读取回调，每读一块调用一次
 */
public interface Reading {
	/**
	 * @param size 总大小
	 * @param position 本块之前已读的字节数
	 * @param bytes 缓冲区
	 * @param recvs 本块字节数
	 */
	void recv(long size, long position, byte[] bytes, int recvs);
}

/*
 * Copies one stream into another in 2048-byte blocks and closes both streams, output first, even
 * when a read or write fails.
 */
package com.synedex.core.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 复制流，完成后关闭两个流
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buf = new byte[2048];
            int len;
            while ((len = input.read(buf)) != -1) {
                // Only len bytes are written because the last read may fill the buffer only
                // partly.
                output.write(buf, 0, len);
            }
            output.flush();
        }
    }
}

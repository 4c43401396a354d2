/*
 * Wraps an OkHttp response body so that reads from its source report progress to a listener.
 * Content type and length come from the wrapped body. source() lazily builds one buffered,
 * counting ForwardingSource and keeps it, so the running total and any buffered bytes carry over
 * between calls.
 */
package com.synedex.core.android.http.client;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 报告读取进度的响应体
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        /**
         * @param currentTotal  已读字节数
         * @param currentRead   本次读取字节数
         * @param contentLength 总字节数，未知时为-1
         * @param done          是否读完
         */
        void update(long currentTotal, long currentRead, long contentLength, boolean done);

        void updateError(String mess);
    }

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapper is built only once: a second wrapper over the same underlying source would
        // restart the count at zero and lose bytes already held in the first buffer.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    try {
                        long bytesRead = super.read(sink, byteCount);
                        // End of stream comes back as -1, which must not lower the total: after
                        // reads of 100 and 50 bytes and then -1, the total stays 150 and
                        // currentRead is reported as 0.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        // done is true only on the -1 read, so the final callback arrives after
                        // the last data; contentLength() may be -1 when the length is unknown.
                        progressListener.update(totalBytesRead, Math.max(bytesRead, 0), contentLength(), bytesRead == -1);
                        return bytesRead;
                    } catch (IOException e) {
                        // Read failures go to the listener first and are then rethrown to whoever
                        // reads the body.
                        progressListener.updateError(e.getMessage());
                        throw e;
                    }
                }
            });
        }
        return bufferedSource;
    }
}

/*
 * Wraps another OkHttp request body so that each chunk written to the network is reported to a
 * listener. Content type and length are delegated to the wrapped body. writeTo places a counting
 * ForwardingSink between the wrapped body and the real sink, adds to the tally after each
 * successful write, and reports failures before rethrowing them.
 */
package com.synedex.core.android.http.client;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 报告写出进度的请求体
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressRequestListener {
        /**
         * @param currentTotal  已写字节数
         * @param currentWrite  本次写出字节数
         * @param contentLength 总字节数
         * @param done          是否写完
         */
        void onRequestProgress(long currentTotal, long currentWrite, long contentLength, boolean done);

        void onRequestError(String mess);
    }

    private final RequestBody requestBody;
    private final ProgressRequestListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once, before writing, so every progress call compares against the
        // same total; when it is -1 for an unknown length, done is never reported true.
        long contentLength = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // A failed write is reported to the listener and then rethrown, so OkHttp still
                // sees the failure and the count is not advanced.
                try {
                    super.write(source, byteCount);
                } catch (IOException e) {
                    progressListener.onRequestError(e.getMessage());
                    throw e;
                }
                // If a 20000-byte body arrives as writes of 8192, 8192 and 3616 bytes, the totals
                // reported are 8192, 16384 and 20000, and done is true only on the third call.
                bytesWritten += byteCount;
                progressListener.onRequestProgress(bytesWritten, byteCount, contentLength, bytesWritten == contentLength);
            }
        });
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counting sink, which also triggers
        // the final progress call; closing here would close the caller's sink.
        bufferedSink.flush();
    }
}

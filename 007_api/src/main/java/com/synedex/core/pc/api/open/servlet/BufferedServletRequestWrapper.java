/*
 * Copies the request body into memory once so that filters and handlers can each read it from the
 * start. Every getInputStream call returns a new stream over the same bytes, and getReader decodes
 * that stream.
 */
package com.synedex.core.pc.api.open.servlet;

import com.synedex.core.constant.CharsetConsts;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * 缓存请求体，使其可以多次读取
 */
public class BufferedServletRequestWrapper extends HttpServletRequestWrapper {

    private final byte[] body;

    public BufferedServletRequestWrapper(HttpServletRequest request) throws IOException {
        super(request);
        // 表单参数须在读取请求体之前解析
        request.getParameterMap();
        // Consumes the wrapped request's stream; from here on the body is only available through
        // this wrapper.
        body = StreamUtils.copyToByteArray(request.getInputStream());
    }

    @Override
    public ServletInputStream getInputStream() {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public boolean isFinished() {
                // The position belongs to this one stream, so a later getInputStream call starts
                // again at byte 0.
                return inputStream.available() == 0;
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
                // Only blocking reads are supported; isReady is always true because the data is
                // already in memory.
                throw new UnsupportedOperationException();
            }

            @Override
            public int read() {
                return inputStream.read();
            }
        };
    }

    @Override
    public BufferedReader getReader() {
        // Falls back to UTF-8 when the request declares no encoding.
        Charset charset = getCharacterEncoding() != null ? Charset.forName(getCharacterEncoding()) : CharsetConsts.UTF_8;
        return new BufferedReader(new InputStreamReader(getInputStream(), charset));
    }
}

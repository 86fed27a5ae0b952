package com.jd.app.reader.imageloader.core.assist;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream that knows its length: available() gives the content length (-1 when unknown).
 */
public class ContentLengthInputStream extends InputStream {
    private final InputStream stream;
    private final int length;

    public ContentLengthInputStream(InputStream stream, int length) {
        this.stream = stream;
        this.length = length;
    }

    @Override
    public int available() {
        return length;
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return stream.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return stream.read(buffer, offset, count);
    }

    @Override
    public long skip(long n) throws IOException {
        return stream.skip(n);
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}

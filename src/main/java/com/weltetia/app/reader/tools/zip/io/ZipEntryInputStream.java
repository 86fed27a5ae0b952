package com.weltetia.app.reader.tools.zip.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/** The data of one archive entry; closing it also closes the archive file it was read from. */
public class ZipEntryInputStream extends FilterInputStream {
    private final ZipFile zipFile;

    public ZipEntryInputStream(InputStream in, ZipFile zipFile) {
        super(in);
        this.zipFile = zipFile;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            zipFile.close();
        }
    }
}

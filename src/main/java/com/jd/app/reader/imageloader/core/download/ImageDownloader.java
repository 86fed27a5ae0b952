package com.jd.app.reader.imageloader.core.download;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the stream of an image URI (http, https, file, content, assets, drawable).
 */
public interface ImageDownloader {
    InputStream getStream(String imageUri, Object extra) throws IOException;
}

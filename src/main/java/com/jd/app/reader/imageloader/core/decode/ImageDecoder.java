package com.jd.app.reader.imageloader.core.decode;

/**
 * Turns an image stream into a bitmap.
 */
public interface ImageDecoder {
}

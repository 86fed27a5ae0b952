package com.jd.app.reader.imageloader.core.decode;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Turns an image stream into a bitmap.
 */
public interface ImageDecoder {
    /** Decodes the image of decodingInfo scaled to its target size; null when it can't be decoded. */
    Bitmap a(ImageDecodingInfo decodingInfo) throws IOException;
}

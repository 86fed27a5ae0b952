/*
 * Declares one operation that takes a bitmap and returns a processed bitmap.
 */
package com.jd.app.reader.imageloader.core.transform;

import android.graphics.Bitmap;

public interface BitmapProcessor {

    Bitmap process(final Bitmap bitmap);
}

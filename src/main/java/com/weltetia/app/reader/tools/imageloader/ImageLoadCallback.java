package com.weltetia.app.reader.tools.imageloader;

import android.graphics.Bitmap;

/**
 * Result of ImageLoader.loadBitmap: the decoded bitmap, or a failure.
 */
public interface ImageLoadCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure();
}

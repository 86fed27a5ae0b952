package com.jd.app.reader.imageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.app.reader.imageloader.core.assist.FailReason;

/**
 * Progress of one image load, called on the main thread.
 */
public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}

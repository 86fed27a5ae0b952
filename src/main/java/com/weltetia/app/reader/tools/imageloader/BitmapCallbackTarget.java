/*
 * Bridges a Glide bitmap request to an ImageLoadCallback: ImageLoader.loadBitmapNow passes an
 * instance to into, and each bitmap Glide delivers is handed to onSuccess.
 */
package com.weltetia.app.reader.tools.imageloader;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class BitmapCallbackTarget extends SimpleTarget<Bitmap> {
    final ImageLoadCallback callback;

    BitmapCallbackTarget(ImageLoadCallback callback) {
        this.callback = callback;
    }

    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // A null callback is allowed; the decoded bitmap is then simply dropped.
        if (this.callback != null) {
            this.callback.onSuccess(resource);
        }
    }
}

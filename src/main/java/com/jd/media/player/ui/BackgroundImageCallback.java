package com.jd.media.player.ui;

import android.graphics.Bitmap;
import android.os.Build;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.imageloader.ImageLoadCallback;

/**
 * Ignores null results and API 16 and below. Blurring is handed to Router.execute, and the result
 * is applied on the UI thread. A failed load leaves the background unchanged.
 */
class BackgroundImageCallback implements ImageLoadCallback {
    final BookPlayerActivity activity;

    BackgroundImageCallback(BookPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (!(bitmap instanceof Bitmap)) {
            return;
        }
        if (Build.VERSION.SDK_INT <= 16) {
            return;
        }
        Router.execute(new BlurBitmapRunnable(this, bitmap));
    }
}

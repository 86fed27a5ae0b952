package com.jd.read.comics.widget;

import android.graphics.Bitmap;

import com.weltetia.app.reader.tools.imageloader.ImageLoadCallback;

/**
 * Shows the loaded cover on the welcome page.
 */
class WelcomeBitmapCallback implements ImageLoadCallback {
    final ComicsWelcomeView view;

    WelcomeBitmapCallback(ComicsWelcomeView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (view.coverView != null && bitmap != null) {
            view.coverView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFailure() {
    }
}

/*
 * Handles the splash picture load. On success it shows the bitmap, marks the image ready and,
 * unless cancelled, starts the skip countdown and reports the image shown. A finished activity or
 * a failed load moves the flow on instead.
 */
package com.weltetia.app.reader.logo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.imageloader.ImageLoadCallback;

class SplashImageCallback implements ImageLoadCallback {
    final  SplashController controller;
    final ImageView imageView;

    SplashImageCallback(SplashController controller, ImageView imageView) {
        this.controller = controller;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (imageView.getContext() instanceof CoreActivity) {
            if (((CoreActivity) imageView.getContext()).isActivityFinished()) {

                if (controller.cancelled) {
                    return;
                }

                controller.navigateNext();
                return;
            }
        }

        imageView.setImageBitmap(bitmap);
        // This is set before the cancelled check, so isImageReady reports true even after the
        // fallback timer has navigated.
        controller.imageReady = true;
        if (!controller.cancelled) {
            // start skip countdown
            controller.startSkipCountDown(false);
            controller.notifyImageShown();
        }
    }

    @Override
    public void onFailure() {
        if (controller.cancelled) {
            return;
        }
        controller.navigateNext();
    }
}

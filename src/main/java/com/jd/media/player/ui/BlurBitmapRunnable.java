/*
 * Runs off the UI thread to build the player's blurred background. It crops the middle of the
 * cover to the screen's aspect ratio, blurs the crop, frees the crop, and posts the result to
 * BlurredBackgroundRunnable on the UI thread.
 */
package com.jd.media.player.ui;

import android.graphics.Bitmap;

import com.weltetia.app.reader.res.views.blur.EasyBlur;
import com.weltetia.app.reader.tools.util.ScreenUtils;

class BlurBitmapRunnable implements Runnable {
    final BackgroundImageCallback backgroundHolder;
    final Bitmap sourceBitmap;

    BlurBitmapRunnable(BackgroundImageCallback backgroundHolder, Bitmap sourceBitmap) {
        this.backgroundHolder = backgroundHolder;
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = sourceBitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int screenWidth = ScreenUtils.getScreenWidth(backgroundHolder.activity.getApplication());
            int screenHeight = ScreenUtils.getScreenHeight(backgroundHolder.activity.getApplication());
            // crop the center of the cover to the screen's aspect ratio
            double ratio = 1.0 * screenWidth / screenHeight;
            // The crop keeps the full height and takes a centred strip as wide as height times the
            // screen ratio. For example, a 1080x1920 screen gives a ratio of 0.5625, and an
            // 800-high, 600-wide cover gives cutWidth 450 starting at x 75. A cover narrower than
            // the strip makes x negative, so createBitmap throws and the catch below leaves the
            // background as it was.
            int cutWidth = (int) (ratio * height);
            Bitmap cropped = Bitmap.createBitmap(sourceBitmap, width / 2 - cutWidth / 2, 0, cutWidth, height);
            EasyBlur easyBlur = EasyBlur.with(backgroundHolder.activity.getApplicationContext());
            easyBlur.bitmap(cropped);
            easyBlur.radius(25);
            easyBlur.recycleOriginal(false);
            easyBlur.scale(3);
            Bitmap blurred = easyBlur.blur();
            // Only the crop is recycled here; sourceBitmap is left as it is.
            if (cropped != null && !cropped.isRecycled()) {
                cropped.recycle();
            }
            // The view must be changed on the UI thread, so the blurred bitmap is handed over
            // rather than applied here.
            backgroundHolder.activity.runOnUiThread(new BlurredBackgroundRunnable(this, blurred));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

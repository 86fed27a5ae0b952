/*
 * Runs on the UI thread once CoverImageCallback accepts a loaded cover: it hides the placeholder
 * text and shows the image. The cast holds because only Bitmap results are posted here.
 */
package com.jd.media.player.ui;

import android.graphics.Bitmap;
import android.view.View;

class CoverBitmapRunnable implements Runnable {
    final CoverImageCallback activityHolder;
    final Object bitmap;

    CoverBitmapRunnable(CoverImageCallback activityHolder, Object bitmap) {
        this.activityHolder = activityHolder;
        this.bitmap = bitmap;
    }


    @Override
    public void run() {
        activityHolder.activity.defaultText.setVisibility(View.GONE);
        Bitmap bitmaps = (Bitmap) this.bitmap;
        activityHolder.activity.bookCoverView.setImageBitmap(bitmaps);
    }
}

/*
 * Runs on the UI thread and sets the blurred bitmap as the background of the bookplayer_layout
 * view. It reaches the activity through the blur runnable and its image callback. setBackground
 * needs API 16, and the image callback stops before blurring on 16 and below.
 */
package com.jd.media.player.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.jd.media.player.R;

class BlurredBackgroundRunnable implements Runnable {
    final BlurBitmapRunnable blurRunnableHolder;
    final Bitmap blurredBitmap;

    BlurredBackgroundRunnable(BlurBitmapRunnable blurRunnableHolder, Bitmap blurredBitmap) {
        this.blurRunnableHolder = blurRunnableHolder;
        this.blurredBitmap = blurredBitmap;
    }

    @Override
    public void run() {
        blurRunnableHolder.backgroundHolder.activity.findViewById(R.id.bookplayer_layout)
                .setBackground(
                        new BitmapDrawable(blurRunnableHolder.backgroundHolder.activity.getResources(), blurredBitmap)
                );
    }
}

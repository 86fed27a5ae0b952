/*
 * Maps image loader events for one page onto its binder's overlay. Start shows the spinner,
 * failure shows the retry panel for the image, and completion hides the overlay. Each call carries
 * the position the binder was built with, so the position guard lets it through.
 */
package com.jd.read.comics.reader;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.app.reader.imageloader.core.assist.FailReason;
import com.jd.app.reader.imageloader.core.listener.ImageLoadingListener;
import com.jd.read.comics.model.ComicsImage;

class ImageLoadCallback implements ImageLoadingListener {
    final ComicsPageBinder binder;
    final int position;
    final ComicsImage image;

    ImageLoadCallback(ComicsPageBinder binder, int position, ComicsImage image) {
        this.binder = binder;
        this.position = position;
        this.image = image;
    }

    @Override
    public void onLoadingStarted(String imgUrl, View imgView) {
        binder.showLoading(position);
    }

    @Override
    public void onLoadingFailed(String imgUrl, View imgView, FailReason failReason) {
        binder.showRetry(image, position);
    }

    @Override
    public void onLoadingComplete(String imgUrl, View imgView, Bitmap bitmap) {
        binder.hideLoading(position);
    }

    /**
     * Cancellation changes nothing, so whatever overlay was showing stays.
     */
    @Override
    public void onLoadingCancelled(String imgUrl, View imgView) {
    }
}

package com.weltetia.app.reader.bookdetail.audio;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.reader.res.views.blur.EasyBlur;
import com.weltetia.app.reader.tools.imageloader.LoadCallback;

/*
 * Callback that blurs the audio book's cover art and applies it as
 * the header background.
 */
class BlurBackgroundCallback implements LoadCallback {
    /** The AudioDetailFragment that owns this callback. */
    final AudioDetailFragment fragment;

    /**
     * Create the callback.
     *
     * @param fragment the AudioDetailFragment to callback from
     */
    BlurBackgroundCallback(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Image loading failed, simply hide the blurring view.
     */
    @Override
    public void onFailure() {
        // If loading fails hide the blurring view.
        fragment.headerBlurring.setVisibility(View.GONE);
    }

    /**
     * Blur the audio book's cover art to use as the header background.
     *
     * @param resource the audio book cover art
     * @return boolean, always false
     * @see com.weltetia.app.reader.res.views.blur.EasyBlur
     */
    @Override
    public boolean onSuccess(Object resource) {
        // Only a Bitmap is blurred. Any other resource type leaves headerBlurring untouched, and
        // onFailure is not called for it either.
        if (resource instanceof Bitmap) {
            Bitmap src = (Bitmap) resource;
            //高斯算法处理BackgroundView
            EasyBlur easyBlur = EasyBlur.with(fragment.getActivity());
            easyBlur.bitmap(src);
            // The blur parameters are fixed here: radius 25 and scale 2 are applied to src before
            // blur() returns the new bitmap.
            easyBlur.radius(25);
            easyBlur.recycle(false);
            easyBlur.scale(2);
            Bitmap bitmap = easyBlur.blur();
            fragment.headerBlurring.setBackgroudBitmap(bitmap);

        }
        return false;
    }
}

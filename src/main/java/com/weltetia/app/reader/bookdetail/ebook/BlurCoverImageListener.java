/*
 * Image-load callback for the book cover that fills the detail header with a blurred copy of the
 * loaded image. When loading fails, it hides the blurred header instead.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.reader.res.views.blur.EasyBlur;
import com.weltetia.app.reader.tools.imageloader.LoadCallback;

class BlurCoverImageListener implements LoadCallback {
    final BookDetailFragment fragment;

    BlurCoverImageListener(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        this.fragment.headerBlurring.setVisibility(View.GONE);
    }

    @Override
    public boolean onSuccess(Object resource) {
        // Resources that are not bitmaps are skipped, and the header background stays as it was.
        if (resource instanceof Bitmap) {
            // The blurred copy is built with radius 25 and scale 2, and the loaded bitmap is not
            // recycled afterwards.
            EasyBlur blur = EasyBlur.with(this.fragment.getActivity());
            blur.bitmap((Bitmap) resource);
            blur.radius(25);
            blur.recycleOriginal(false);
            blur.scale(2);
            resource = blur.blur();
            this.fragment.headerBlurring.setBackgroudBitmap((Bitmap) resource);
        }
        return false;
    }
}

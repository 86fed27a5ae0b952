/*
 * Image-load callback for the comic detail fragment's cover. On success it blurs the loaded Bitmap
 * and sets the result as the background of blurringView. On failure it hides blurringView.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.reader.res.views.blur.EasyBlur;
import com.weltetia.app.reader.tools.imageloader.LoadCallback;

class BlurCoverLoadListener implements LoadCallback {
    final BookComicsDetailFragment fragment;

    BlurCoverLoadListener(BookComicsDetailFragment bookComicsDetailFragment) {
        fragment = bookComicsDetailFragment;
    }

    @Override
    public void onFailure() {
        fragment.blurringView.setVisibility(View.GONE);
    }

    @Override
    public boolean onSuccess(Object result) {
        // Results that are not a Bitmap are ignored, so blurringView keeps whatever it showed
        // before.
        if (result instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) result;

            EasyBlur easyBlur = EasyBlur.with(fragment.getActivity());
            easyBlur.bitmap(bitmap);
            easyBlur.radius(25);
            easyBlur.recycle(false);
            easyBlur.scale(2);
            bitmap = easyBlur.blur();
            fragment.blurringView.setBackgroudBitmap(bitmap);
        }
        return false;
    }
}

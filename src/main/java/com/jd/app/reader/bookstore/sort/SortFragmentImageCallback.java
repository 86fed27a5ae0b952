/*
 * Puts a successfully loaded bitmap into fragment.teamIcon; when loading fails, the icon keeps its
 * current image.
 */
package com.jd.app.reader.bookstore.sort;

import android.graphics.Bitmap;

import com.weltetia.app.reader.tools.imageloader.ImageLoadCallback;

class SortFragmentImageCallback implements ImageLoadCallback {
    final BSSortFragment fragment;

    SortFragmentImageCallback(BSSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        fragment.teamIcon.setImageBitmap(bitmap);
    }

    @Override
    public void onFailure() {
    }
}

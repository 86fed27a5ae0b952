package com.jd.app.reader.bookstore;

import android.graphics.Bitmap;

import com.weltetia.app.reader.tools.imageloader.ImageLoadListener;

/**
 * Puts the loaded bitmap into the fragment's team icon. A failed load leaves the icon unchanged.
 */
class ImageLoadCallback implements ImageLoadListener {
    final BookStoreFragment fragment;

    ImageLoadCallback(BookStoreFragment BookStoreFragment) {
        super();
        fragment = BookStoreFragment;
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        fragment.teamIcon.setImageBitmap(bitmap);
    }
}

/*
 * Puts a successfully loaded bitmap into the fragment's teamIcon; a failed load does nothing and
 * leaves the icon as it was.
 */
package com.jd.app.reader.bookstore;

import android.graphics.Bitmap;



class ImageLoadCallback implements com.weltetia.app.reader.tools.imageloader.ImageLoadCallback {
    final BookStoreFragment fragment;

    ImageLoadCallback(BookStoreFragment bookStoreFragment) {
        super();
        fragment = bookStoreFragment;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        fragment.teamIcon.setImageBitmap(bitmap);
    }
}

/*
 * Turns PhotoView tap coordinates into the adapter's coordinate space by dividing by the stored
 * scale factors.
 */
package com.jd.read.comics.reader;

import android.view.View;

class PhotoViewTapListener implements com.weltetia.app.reader.res.views.photoview.OnViewTapListener {

    final ComicsPhotoAdapter photoAdapter;
    final float scaleX;
    final float scaleY;

    PhotoViewTapListener(ComicsPhotoAdapter photoAdapter, float scaleX, float scaleY) {
        this.photoAdapter = photoAdapter;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Example: x = 540 with scaleX = 0.5 becomes 1080 before the tap zone is chosen.
        photoAdapter.dispatchTapZone(x / scaleX, y / scaleY);
    }
}

/*
 * Image-load callback that shows the loaded bitmap in CommunityFragment's teamStarIcon view; a
 * failure does nothing, so the view keeps its current image.
 */
package com.jd.app.reader.tob.recommend;

import android.graphics.Bitmap;

import com.weltetia.app.reader.tools.imageloader.ImageLoadCallback;

class CoverImageCallback implements ImageLoadCallback {
    final CommunityFragment fragment;

    CoverImageCallback(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap result) {
        fragment.teamStarIcon.setImageBitmap(result);
    }

    @Override
    public void onFailure() {
    }
}

/*
 * Image-load callback that puts the loaded bitmap into CommunityFragment's teamIcon view; a failed
 * load leaves that view unchanged.
 */
package com.jd.app.reader.tob.recommend;

import android.graphics.Bitmap;

import com.weltetia.app.reader.tools.imageloader.ImageLoadCallback;

class BannerImageCallback implements ImageLoadCallback {
    final CommunityFragment fragment;

    BannerImageCallback(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap result) {
        fragment.teamIcon.setImageBitmap(result);
    }

    @Override
    public void onFailure() {
    }
}

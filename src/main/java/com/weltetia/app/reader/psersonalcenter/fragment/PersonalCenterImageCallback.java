/*
 * Image load callback that puts the loaded bitmap into the fragment's head photo view; a failed
 * load leaves the current image as it is.
 */
package com.weltetia.app.reader.psersonalcenter.fragment;

import android.graphics.Bitmap;

import com.weltetia.app.reader.tools.imageloader.ImageLoadCallback;

class PersonalCenterImageCallback implements ImageLoadCallback {
    final PersonalCenterFragment fragment;

    PersonalCenterImageCallback(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        fragment.headPhoto.setImageBitmap(bitmap);
    }

    @Override
    public void onFailure() {
    }
}

/*
 * Shows the team icon once the logo image load finishes: the loaded bitmap on success, or the
 * bundled default team logo on failure. In both cases the icon is made visible.
 */
package com.jd.app.reader.bookstore.audio;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.imageloader.ImageLoadCallback;

class LogoImageCallback implements ImageLoadCallback {

    final BookAudioFragment fragment;

    LogoImageCallback(BookAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        fragment.teamIcon.setVisibility(View.VISIBLE);
        fragment.teamIcon.setImageBitmap(bitmap);
    }

    @Override
    public void onFailure() {
        fragment.teamIcon.setVisibility(View.VISIBLE);
        fragment.teamIcon.setImageResource(R.mipmap.team_default_logo);
    }
}

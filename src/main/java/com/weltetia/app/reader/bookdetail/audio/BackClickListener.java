/*
 * Click listener for the header back button: it finishes the host activity, and does nothing when
 * the fragment has no host.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AudioDetailFragment fragment;

    BackClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activity != null) {
            fragment.activity.finish();
        }
    }
}

/*
 * Click handler that resumes automatic reading on the owning auto-read fragment and takes no other
 * action, so any pause state lives in that fragment.
 */
package com.jd.read.engine.menu;

import android.view.View;

class AutoReaderClickListener implements View.OnClickListener {
    final EpubAutoReaderFragment fragment;

    AutoReaderClickListener(EpubAutoReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resumeAutoRead();
    }
}

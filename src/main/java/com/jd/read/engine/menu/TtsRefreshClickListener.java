/*
 * A click only pops the reader activity's whole back stack; the fragment is used only to reach the
 * activity.
 */
package com.jd.read.engine.menu;

import android.view.View;

class TtsRefreshClickListener implements View.OnClickListener {
    private final EpubMenuTTSFragment fragment;

    TtsRefreshClickListener(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.readerActivity.popAllBackStack();
    }
}

/*
 * Opens the offline voice list by adding EpubMenuTTSListFragment with its class name as tag and
 * true as the last flag, ignoring taps within 300 of the previous one.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.tools.util.ClickUtils;

class TtsListOpenClickListener implements View.OnClickListener {
    final EpubMenuTTSFragment fragment;

    TtsListOpenClickListener(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(300L)) return;
        fragment.readerActivity.addFragment(EpubMenuTTSListFragment.class, EpubMenuTTSListFragment.class.getName(), true);
    }
}

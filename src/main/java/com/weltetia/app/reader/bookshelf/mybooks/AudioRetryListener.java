/*
 * Tapping retry on the audio list's error view hands off to the fragment's showLoadingAndRefresh.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.weltetia.app.reader.res.views.EmptyLayout;

/**
 * 有声书重试点击监听。
 */
class AudioRetryListener implements EmptyLayout.OnErrorClickListener {

    final AudioFragment fragment;

    AudioRetryListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorClick() {
        fragment.showLoadingAndRefresh();
    }
}

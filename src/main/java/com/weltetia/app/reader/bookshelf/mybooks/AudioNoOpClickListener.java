/*
 * Accepts a click on its view and does nothing with it.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

/**
 * 有声书空点击监听。
 */
class AudioNoOpClickListener implements View.OnClickListener {

    final AudioFragment fragment;

    AudioNoOpClickListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}

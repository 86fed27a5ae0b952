/*
 * Click listener for the read area; it calls openChapter with an empty chapter id instead of a
 * chosen chapter.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.view.View;

class ReadClickListener implements View.OnClickListener {
    final AudioDetailFragment fragment;

    ReadClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openChapter("");
    }
}

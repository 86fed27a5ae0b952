/*
 * Asks the owning fragment to open a chapter with an empty id when the play control is clicked.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.view.View;

class PlayClickListener implements View.OnClickListener{
    final AudioDetailFragment fragment;

    PlayClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openChapter("");
    }
}

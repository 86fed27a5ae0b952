/*
 * Read-button listener. It calls openReader with an empty chapter id, so no start chapter is added
 * to the reader bundle.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.view.View;

class ReadClickListener implements View.OnClickListener {
    final BookComicsDetailFragment fragment;

    ReadClickListener(BookComicsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openReader("");
    }
}

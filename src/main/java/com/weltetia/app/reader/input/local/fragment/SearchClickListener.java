/*
 * Runs the search fragment's search when the bound view is clicked, which is the same action
 * SearchKeyListener runs on Enter.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final LocalFileInputSearchFragment fragment;

    SearchClickListener(LocalFileInputSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.search();
    }
}

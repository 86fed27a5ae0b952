/*
 * Calls the list fragment's goBack when the bound view is clicked, just as UpperImageBackListener
 * does.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

class UpperTextBackListener implements View.OnClickListener {

    final LocalFileInputListFragment fragment;

    UpperTextBackListener(LocalFileInputListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}

/*
 * Calls the list fragment's goBack when the bound view is clicked, just as UpperTextBackListener
 * does.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

class UpperImageBackListener implements View.OnClickListener {

    final LocalFileInputListFragment fragment;

    UpperImageBackListener(LocalFileInputListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}

package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

/**
 * The cancel button of the loading dialog shown while a download starts: closes the dialog.
 */
class LoadingCancelListener implements View.OnClickListener {

    final PublishFragment fragment;

    LoadingCancelListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadingDialog.dismiss();
    }
}

/*
 * Click handler whose only action is to dismiss the helper's loading view.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final BookshelfDownloadHelper presenter;

    PopupDismissClickListener(BookshelfDownloadHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.dismissLoading();
    }
}

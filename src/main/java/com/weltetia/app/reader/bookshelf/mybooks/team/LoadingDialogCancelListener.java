package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.view.View;

/**
 * Sets loadingCancelled so EbookInfoCallback skips its follow-up ebook info request.
 */
class LoadingDialogCancelListener implements View.OnClickListener {
    final MyTeamBooksFragment fragment;

    LoadingDialogCancelListener(MyTeamBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingCancelled = true;
    }
}

/*
 * Reacts to the read button inside a local book row of the suggestion list. It looks up the book's
 * id from the adapter data, sends an ebook info request in the background, and lets
 * ReadBookCallback open the reader or show the error.
 */
package com.jd.app.reader.bookstore.search;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.R;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;

class ReadButtonClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final SearchSuggestFragment fragment;

    ReadButtonClickListener(SearchSuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Other child views in the row are ignored.
        if (view.getId() == R.id.mReadBtn) {
            FragmentActivity activity = fragment.getActivity();
            // A fragment that is no longer attached has no activity, so there is nowhere to open
            // the book.
            if (activity == null) {
                return;
            }
            // -1 acts as "no id"; only a positive id leads to a request, so a zero id or a failed
            // lookup does nothing.
            long bookId = -1;
            try {
                // The position is already data-relative and indexes getData() directly. Any
                // exception, such as a bad index, leaves bookId at -1.
                JDBook book =
                        fragment.localBookAdapter.getData().get(position);
                bookId = book.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bookId > 0) {
                EbookInfoRequest request = new EbookInfoRequest(bookId);
                // The activity is both the lifecycle owner for the callback and the context used
                // to start the next screen.
                request.setCallBack(new ReadBookCallback(this, activity, activity));
                Router.executeBackground(request);
            }
        }
    }
}

/*
 * Expands the local book section of the suggestion list: it hides the tapped view and gives the
 * adapter the fragment's full local book list.
 */
package com.jd.app.reader.bookstore.search;

import android.view.View;

class ShowAllLocalBooksClickListener implements View.OnClickListener {
    final SearchSuggestFragment fragment;

    ShowAllLocalBooksClickListener(SearchSuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        fragment.localBookAdapter.setNewData(fragment.localBookList);
    }
}

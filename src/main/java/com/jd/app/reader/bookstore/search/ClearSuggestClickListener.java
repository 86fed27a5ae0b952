package com.jd.app.reader.bookstore.search;

import android.view.View;

class ClearSuggestClickListener implements View.OnClickListener {
    final SearchSuggestFragment fragment;

    ClearSuggestClickListener(SearchSuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Hides the clicked view and resets the adapter to the whole localBookList.
        v.setVisibility(View.GONE);
        fragment.localBookAdapter.setNewData(fragment.localBookList);
    }
}

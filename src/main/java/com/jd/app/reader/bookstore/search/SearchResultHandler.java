/*
 * Runs a pending result search for SearchResultFragment. Message 1 clears other queued copies, and
 * reposts itself every 10 ms until the recycler view exists. It then runs a first-page search with
 * the fragment's keyword.
 */
package com.jd.app.reader.bookstore.search;

import android.os.Handler;
import android.os.Message;

class SearchResultHandler extends Handler {
    SearchResultHandler(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    final SearchResultFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.handler.removeMessages(1);
            if (fragment.recyclerView == null) {
                fragment.handler.sendEmptyMessageDelayed(1, 10L);
                return;
            } else {
                fragment.search(fragment.keyword, false);
            }
        }
        super.handleMessage(msg);
    }
}

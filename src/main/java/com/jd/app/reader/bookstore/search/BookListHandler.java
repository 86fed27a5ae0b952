/*
 * Runs a pending book-list search for SearchResuleBookListFragment. Message 1 first clears any
 * other queued copies. If the list view is not created yet, the message reposts itself every 10 ms
 * until it is. Then it searches with the fragment's current keyword.
 */
package com.jd.app.reader.bookstore.search;

import android.os.Handler;
import android.os.Message;

class BookListHandler extends Handler {
    BookListHandler(SearchResuleBookListFragment fragment) {
        this.fragment = fragment;
    }

    final SearchResuleBookListFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.handler.removeMessages(1);
            if (fragment.bookListView == null) {
                fragment.handler.sendEmptyMessageDelayed(1, 10L);
                return;
            } else {
                fragment.search(fragment.keyword);
            }
        }
        super.handleMessage(msg);
    }
}

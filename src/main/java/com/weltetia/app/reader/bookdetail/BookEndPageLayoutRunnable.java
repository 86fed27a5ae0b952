/*
 * When run, calls ScreenUtils.setTranslucent on the end page's root_layout view with both flags
 * set to true.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.tools.util.ScreenUtils;

class BookEndPageLayoutRunnable implements Runnable {
    final BookEndPageActivity activity;

    BookEndPageLayoutRunnable(BookEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenUtils.setTranslucent(this.activity, this.activity.findViewById(R.id.root_layout), true, true);
    }
}

/*
 * Hides the detail activity's empty layout if it is still loading when this runnable runs.
 */
package com.weltetia.app.reader.bookdetail;

import com.weltetia.app.reader.res.views.EmptyLayout;

class BookDetailHideEmptyRunnable implements Runnable {
    final BookDetailLoadCallback outer;

    BookDetailHideEmptyRunnable(BookDetailLoadCallback bookDetailLoadCallback) {
        this.outer = bookDetailLoadCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Any other status, such as an error set before this runs, stays on screen.
        if (this.outer.activity.emptyLayout.isLoading()) {
            this.outer.activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        }
    }
}

/*
 * On a progress refresh, maps the bar to a page, updates the secondary progress with the reading
 * page's share of the book, and resyncs bar and reader when they disagree.
 */
package com.weltetia.app.reader.pdf.menu;

import com.weltetia.app.reader.res.views.ReaderProgressBar;

class MainProgressListener implements ReaderProgressBar.OnProgressRefreshListener {
    final PDFMenuMainFragment fragment;

    MainProgressListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressRefresh(int i) {
        float pageCount = fragment.activity.getPageCount();
        // The page is progress over max times page count, truncated; e.g. 50 of 100 over 240 pages
        // gives 120.
        int page = (int) ((((float) fragment.progressBar.getProgress()) / ((float) fragment.maxProgress)) * pageCount);
        int readingPage = fragment.activity.getCurrentPage();
        fragment.updateSecondaryProgress(page, (((float) readingPage) * 1.0f) / pageCount);
        // A mismatch resets the bar to the reading page and jumps the reader there.
        if (page != readingPage) {
            fragment.updateProgress(readingPage, false);
            fragment.activity.jumpToPage(readingPage);
        }
    }
}

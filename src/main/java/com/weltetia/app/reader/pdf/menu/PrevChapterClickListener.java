/*
 * Jumps to the previous outline chapter's page, stepping back one chapter more if that page is the
 * current page, and moves the menu bar with it.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class PrevChapterClickListener implements View.OnClickListener {
    final PDFMenuMainFragment fragment;

    PrevChapterClickListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        int currentPage = fragment.activity.getCurrentPage();
        int chapterIndex = fragment.activity.getChapterIndex(currentPage) - 1;
        // An index below 0 means no earlier chapter, so the activity's previous-page edge handling
        // runs instead.
        if (chapterIndex >= 0) {
            int page = fragment.activity.getOutlinePage(chapterIndex);
            if (currentPage == page && (chapterIndex = chapterIndex - 1) >= 0) {
                page = fragment.activity.getOutlinePage(chapterIndex);
            }
            fragment.activity.jumpToPage(page);
            fragment.seekToPage(page);
            return;
        }
        fragment.activity.handlePrevPageEdge();
    }
}

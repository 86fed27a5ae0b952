/*
 * Jumps to the start of the next outline chapter, moving reader and menu bar together, or hands
 * off to the activity's next-page edge handling when no chapter follows.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class NextChapterClickListener implements View.OnClickListener {
    final PDFMenuMainFragment fragment;

    NextChapterClickListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        int currentPage = fragment.activity.getCurrentPage();
        int chapterIndex = fragment.activity.getChapterIndex(currentPage) + 1;
        if (chapterIndex < fragment.activity.getOutline().size()) {
            int page = fragment.activity.getOutlinePage(chapterIndex);
            // If that chapter begins on the current page, one more is tried; e.g. page 10 in
            // chapter 1 with chapter 2 also starting at 10 goes to chapter 3's page.
            if (currentPage == page && (chapterIndex = chapterIndex + 1) < fragment.activity.getOutline().size()) {
                page = fragment.activity.getOutlinePage(chapterIndex);
            }
            fragment.activity.jumpToPage(page);
            fragment.seekToPage(page);
            return;
        }
        fragment.activity.handleNextPageEdge();
    }
}

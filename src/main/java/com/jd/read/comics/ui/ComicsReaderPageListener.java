/*
 * Reacts to reader paging events. Each selected page updates the activity's page state. When that
 * page belongs to a different chapter from the last one seen, the chapter is looked up and passed
 * to autoBuyIfNeeded. Edge events show a first-page toast or advance a page, and a tap opens the
 * menu.
 */
package com.jd.read.comics.ui;

import com.jd.read.comics.manager.ComicsManagerFactory;
import com.jd.read.comics.model.ComicsChapter;
import com.jd.read.comics.model.ComicsImage;
import com.jd.read.comics.reader.ComicsReader;

class ComicsReaderPageListener implements ComicsReader.PageListener {
    final JdBookComicsActivity activity;
    // Index of the chapter shown last, -1 before the first page
    int chapterIndex;

    ComicsReaderPageListener(JdBookComicsActivity jdBookComicsActivity) {
        this.activity = jdBookComicsActivity;
        this.chapterIndex = -1;
    }

    /**
     * Creates the activity's data manager lazily if it has none yet. An index with no chapter is
     * ignored.
     */
    private void loadChapter(int index) {
        if (this.activity.comicsDataManager == null) {
            this.activity.comicsDataManager = ComicsManagerFactory.create(this.activity);
        }
        ComicsChapter chapterByIndex = this.activity.comicsDataManager.getChapterByIndex(index);
        if (chapterByIndex != null) {
            this.activity.autoBuyIfNeeded(chapterByIndex);
        }
    }

    @Override
    public void onNextChapter() {
        this.activity.goToNextPage();
    }

    @Override
    public void onPageSelected(int position) {
        if (this.activity.comicsDataManager == null) {
            this.activity.comicsDataManager = ComicsManagerFactory.create(this.activity);
        }
        ComicsImage image = this.activity.getComicsReader().getImage(position);
        // A position with no image changes neither the remembered chapter nor the page state.
        if (image != null) {
            // Comparing with the remembered index runs the chapter lookup once per chapter change
            // instead of on every page. Because the field starts at -1, the first page of any
            // chapter with a non-negative index triggers it.
            if (this.chapterIndex != image.getChapterIndex()) {
                this.chapterIndex = image.getChapterIndex();
                loadChapter(this.chapterIndex);
            }
            this.activity.updatePageState(image, position);
        }
    }

    @Override
    public void onPreviousChapter() {
        this.activity.showFirstPageToast();
    }

    @Override
    public void onTap() {
        this.activity.showMenu();
    }
}

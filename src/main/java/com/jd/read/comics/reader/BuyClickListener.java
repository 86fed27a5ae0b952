/*
 * Handles a tap on a page's buy button by asking the binder's activity to load the chapter that
 * the tapped image belongs to.
 */
package com.jd.read.comics.reader;

import android.view.View;

import com.jd.read.comics.model.ComicsImage;

class BuyClickListener implements View.OnClickListener {
    final ComicsPageBinder binder;
    final ComicsImage image;

    BuyClickListener(ComicsPageBinder binder, ComicsImage image) {
        this.binder = binder;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        binder.activity.loadChapterById(image.getChapterId());
    }
}

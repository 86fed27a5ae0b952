/*
 * Returns a view to its resting state, with scale 1 on both axes and no translation, undoing
 * animated changes.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.view.View;

class ResetViewRunnable implements Runnable {
    final IReaderFolder folder;
    final View view;

    ResetViewRunnable(IReaderFolder folder, View view) {
        this.folder = folder;
        this.view = view;
    }

    @Override
    public void run() {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }
}

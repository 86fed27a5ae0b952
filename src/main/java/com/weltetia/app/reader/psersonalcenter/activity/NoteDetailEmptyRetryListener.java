/*
 * Retry handler for the note detail page's error view, which puts the view into its loading state
 * before asking the activity to load the note detail again.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.res.views.EmptyLayout;

class NoteDetailEmptyRetryListener implements EmptyLayout.OnErrorClickListener {
    final PersonalCenterNoteDetailActivity activity;

    NoteDetailEmptyRetryListener(PersonalCenterNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        activity.loadNoteDetail();
    }
}

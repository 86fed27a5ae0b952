/*
 * Click listener that hides the view given to its constructor, not the clicked view, by setting it
 * to GONE so it takes no layout space.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final View view;
    final PersonalCenterNotesListActivity activity;

    HideViewClickListener(PersonalCenterNotesListActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}

/*
 * Moves the LocalFileInputActivity pager to page 1, which holds the list fragment because it was
 * added to the adapter list second.
 */
package com.weltetia.app.reader.input.local.activity;

import android.view.View;

class ListTabClickListener implements View.OnClickListener {
    final LocalFileInputActivity activity;
    ListTabClickListener(LocalFileInputActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1);
    }
}

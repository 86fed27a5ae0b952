/*
 * Moves the LocalFileInputActivity pager to page 0, which holds the smart fragment because it is
 * the first entry in the adapter list.
 */
package com.weltetia.app.reader.input.local.activity;

import android.view.View;

class SmartTabClickListener implements View.OnClickListener {
    final LocalFileInputActivity activity;
    SmartTabClickListener(LocalFileInputActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}

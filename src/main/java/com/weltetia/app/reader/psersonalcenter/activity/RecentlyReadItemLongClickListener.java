/*
 * A long press on any recently-read row asks the activity to confirm deleting it, and returning
 * true marks the press as consumed.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class RecentlyReadItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    final PersonalCenterRecentlyReadListActivity activity;

    RecentlyReadItemLongClickListener(PersonalCenterRecentlyReadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        activity.confirmDelete(position);
        return true;
    }
}

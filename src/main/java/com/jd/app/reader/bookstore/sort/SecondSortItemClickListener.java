/*
 * Opens the book detail screen for a tapped book. The ebookId is read from the listEntity item at
 * the tapped adapter position and handed to ActivityRouter in a Bundle.
 */
package com.jd.app.reader.bookstore.sort;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class SecondSortItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BSSecoundSortActivity activity;

    SecondSortItemClickListener(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Negative positions return before any lookup is made.
        if (position < 0 || position > activity.listEntity.getData().getItems().size()) return;
        Bundle bundle = new Bundle();
        bundle.putLong("ebookId", activity.listEntity.getData().getItems().get(position).getEbookId());
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
    }
}

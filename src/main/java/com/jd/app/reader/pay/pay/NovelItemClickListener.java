/*
 * Grid click handler that passes the tapped position to the activity's `selectChapter`.
 */
package com.jd.app.reader.pay.pay;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class NovelItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PayNetNovelActivity activity;

    NovelItemClickListener(PayNetNovelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.selectChapter(position);
    }
}

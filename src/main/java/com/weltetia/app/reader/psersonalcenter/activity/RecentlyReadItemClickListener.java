/*
 * Opens the book detail screen for a tapped recently-read entry, passing its ebookId as a long in
 * a Bundle. Imported books get a toast instead of a detail screen.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterRecentlyReadListResultEntity;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RecentlyReadItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PersonalCenterRecentlyReadListActivity activity;

    RecentlyReadItemClickListener(PersonalCenterRecentlyReadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Unlike getItem, getData().get throws for a position outside the list, and a null entry
        // at a valid position matches neither branch and does nothing.
        PersonalCenterRecentlyReadListResultEntity.DataBean.ItemsBean data = activity.adapter.getData().get(position);
        if (data != null && data.isImp()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "自导入书籍没有更多详情哦");
        } else if (data != null && !data.isImp()) {
            Bundle bundle = new Bundle();
            bundle.putLong("ebookId", data.getEbookId());
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
        }
    }
}

/*
 * Receives the column list requested by RecommendColumnsActivity.loadColumns and hands it to
 * setColumns; a failure only shows a toast.
 */
package com.jd.app.reader.tob.recommend;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.tob.recommend.action.GetRecommendColumnsEvent;
import com.jd.app.reader.tob.recommend.model.ColumnsBean;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

class ColumnsCallback extends GetRecommendColumnsEvent.RecommendColumnsCallback {

    final RecommendColumnsActivity activity;

    ColumnsCallback(RecommendColumnsActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ColumnsBean.Data> data) {
        activity.setColumns(data);
        // Counts successful loads. The first comes from onCreate, so a count above 1 means a
        // reload happened and makes onDestroy post an EbookUpdateEvent.
        activity.loadCount++;
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtils.showToast(activity.getApplication(), "");
    }
}

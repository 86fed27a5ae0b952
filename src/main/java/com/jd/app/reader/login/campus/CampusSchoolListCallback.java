/*
 * Receives the fetched schools and pushes them into the activity's list, index bar, adapters and
 * suspension decoration. It then posts a scroll to the selected school and hides the empty layout.
 * A failed request shows NONETWORK status instead.
 */
package com.jd.app.reader.login.campus;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.login.event.LoginCampusGetSchoolListEvent;
import com.weltetia.app.reader.data.entity.login.SchoolBean;
import com.weltetia.app.reader.res.views.EmptyLayout;

import java.util.List;

class CampusSchoolListCallback extends LoginCampusGetSchoolListEvent.GetSchoolListCallback {
    final SignUpCampusSchoolListActivity activity;

    CampusSchoolListCallback(SignUpCampusSchoolListActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<SchoolBean> list) {
        // A null result or a missing activity list skips the refresh, but the empty layout is
        // still hidden below.
        if (list != null && activity.schoolList != null) {
            // The list is emptied and refilled in place, so every component handed
            // activity.schoolList sees the same object.
            activity.schoolList.clear();
            activity.schoolList.addAll(list);
            activity.indexBar.setNeedRealIndex(true).setSourceDatas(activity.schoolList).setHeaderViewCount(activity.headerFooterAdapter.getHeaderCount()).invalidate();
            activity.schoolAdapter.setSchools(activity.schoolList);
            activity.headerFooterAdapter.notifyDataSetChanged();
            activity.suspensionDecoration.setData(activity.schoolList);
            // Posted to the RecyclerView's queue, so the scroll runs after this callback returns
            // and after the updates above.
            activity.schoolRecyclerView.post(new CampusSchoolListRefreshTask(this));
        }
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
    }

    @Override
    public void onFail(int errCode, String errorMsg) {
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }
}

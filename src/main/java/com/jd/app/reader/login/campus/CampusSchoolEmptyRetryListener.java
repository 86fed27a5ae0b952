/*
 * Retry handler for the school list's EmptyLayout error view. When offline, it shows the network
 * error toast and puts the layout in NONETWORK status. When online, it asks the activity to load
 * the schools again.
 */
package com.jd.app.reader.login.campus;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class CampusSchoolEmptyRetryListener implements EmptyLayout.OnErrorClickListener {
    final SignUpCampusSchoolListActivity activity;

    CampusSchoolEmptyRetryListener(SignUpCampusSchoolListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        // Connectivity is checked first, so an offline retry starts no request and returns right
        // after updating the layout.
        if (!NetWorkUtils.isNetworkConnected(activity.getBaseContext())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), activity.getResources().getString(R.string.network_connect_error));
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            return;
        }
        activity.loadSchools();
    }
}

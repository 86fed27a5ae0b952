/*
 * Handles the help screen's two top-bar buttons. The left one passes back navigation to the
 * activity. The right one opens the network diagnosis screen through the router, but only while a
 * network connection is reported.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class HelpTopBarListener implements CommonTopBarView.OnTopBarClickListener {

    final PersonalCenterHelpActivity activity;

    HelpTopBarListener(PersonalCenterHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View view) {
        // Left-button handling is left entirely to the activity's handleBack.
        activity.handleBack();
    }

    @Override
    public void onRightClick(View view) {
        // With no connection no screen opens, and a toast with the network_connect_error string is
        // shown on the application context instead.
        if (NetWorkUtils.isNetworkConnected(activity)) {
            ActivityRouter.startActivity(activity, ActivityTag.JD_DIAGNOSIS_NETWORK_ACTIVITY);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    activity.getString(R.string.network_connect_error));
        }
    }
}

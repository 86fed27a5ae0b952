/*
 * Handles top bar clicks on the web view screen. Left goes to the activity's back handling, and
 * right opens either a share dialog or a tool dialog. The choice follows bits of the toolbar
 * state, taken from webConfig when it is present and from the activity's stored copy otherwise.
 * Both dialog listeners get this object and reach the activity through it.
 */
package com.jd.app.reader.webview;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.jdreadershare.dialog.ShareDialog;
import com.weltetia.app.reader.jdreadershare.dialog.WebViewToolDialog;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class JdWebViewTopBarListener implements CommonTopBarView.OnTopBarClickListener {
    final JdWebViewActivity activity;

    JdWebViewTopBarListener(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.handleBack();
    }

    @Override
    public void onRightClick(View v) {
        // When offline, only a toast is shown and no dialog opens. Otherwise bit 1 is tested
        // before bit 2, so state 3 shows the share dialog; with neither bit set nothing happens.
        if (!NetWorkUtils.isNetworkConnected(activity.getApplicationContext())) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    activity.getString(R.string.network_connect_error));
            return;
        }

        // Handle right button based on toolBarState
        if ((activity.webConfig != null && (activity.webConfig.getToolBarState() & 1) != 0)
                || (activity.toolBarState & 1) != 0) {
            // Share dialog
            ShareDialog dlg = ShareHelper.createShareDialog(activity,
                new JdWebViewShareItemListener(this));
            dlg.show();

        } else if ((activity.webConfig != null && (activity.webConfig.getToolBarState() & 2) != 0)
                || (activity.toolBarState & 2) != 0) {
            // Tool dialog
            WebViewToolDialog dlg = new WebViewToolDialog(activity,
                new JdWebViewShareDialogListener(this));
            // The tool dialog's item clicks also go to the activity's share method, through
            // JdWebViewShareDialogListener.
            dlg.show();
        }
    }
}

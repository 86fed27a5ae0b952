/*
 * Opens today's reading page. With no network it shows the connection-error toast, with a valid
 * login token it starts the today-read activity, and otherwise it starts login. Unlike the sign-in
 * listener, it passes no bundle.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.View;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class TodayReadClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    TodayReadClickListener(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The network is checked before the login, so an offline user is never sent to login.
        if (!NetWorkUtils.isNetworkConnected(this.fragment.application)) {
            ToastUtils.showToast(this.fragment.application, this.fragment.getString(R.string.network_connect_error));
        }
        else if (UserManager.getInstance().hasValidToken()) {
            ActivityRouter.startActivity(this.fragment.getActivity(), ActivityTag.JD_PERSONALCENTER_TODAY_READ_ACTIVITY);
        }
        else {
            ActivityRouter.startActivity(this.fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}

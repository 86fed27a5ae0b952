/*
 * Opens the sign-in page from the shelf. With no network it shows the connection-error toast. With
 * a valid login token it starts the sign-in web activity, passing a bundle with the url and title.
 * Otherwise it sends the user to login.
 */
package com.weltetia.app.reader.bookshelf;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SignInClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    SignInClickListener(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The network is checked first, so an offline user sees the toast even when not logged in.
        if (!NetWorkUtils.isNetworkConnected(this.fragment.application)) {
            ToastUtils.showToast(this.fragment.application, this.fragment.getString(R.string.network_connect_error));
        }
        else if (UserManager.getInstance().hasValidToken()) {
            final Bundle bundle = new Bundle();
            // eventFrom=1 is appended as a query on the sign-in url.
            bundle.putString("url", ApiUrls.signInUrl + "?eventFrom=1");
            bundle.putString("title_name", "活动中心");
            ActivityRouter.startActivityWithBundle(this.fragment.getActivity(), ActivityTag.JD_PERSONAL_CENTER_SIGNIN_ACTIVITY, bundle);
        }
        else {
            ActivityRouter.startActivity(this.fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}

/*
 * Opens the login screen when the empty-state layout's login prompt is tapped.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class LoginRedirectListener implements EmptyLayout.OnLoginClickListener {
    final ComicsFragment fragment;

    LoginRedirectListener(ComicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginClick() {
        // A fragment detached from its activity has nothing to start the screen from, so the tap
        // is dropped.
        if (fragment.getActivity() != null) {
            ActivityRouter.startActivity(fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}

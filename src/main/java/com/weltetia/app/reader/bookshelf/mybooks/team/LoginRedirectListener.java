/*
 * The empty layout's login button opens the login screen.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class LoginRedirectListener implements EmptyLayout.OnLoginClickListener {
    final MyTeamBooksFragment fragment;

    LoginRedirectListener(MyTeamBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginClick() {
        // The launch is skipped when the fragment has no host activity, for example after it is
        // detached.
        if (fragment.getActivity() != null) {
            ActivityRouter.startActivity(fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}

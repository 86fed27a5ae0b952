/*
 * Opens the login screen when the user taps login on the fragment's empty view.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class LoginClickListener implements EmptyLayout.OnLoginClickListener {
    final CommonRecoverBooksFragment fragment;

    LoginClickListener(CommonRecoverBooksFragment commonRecoverBooksFragment) {
        this.fragment = commonRecoverBooksFragment;
    }

    @Override
    public void onLoginClick() {
        // The fragment may have no activity when the tap arrives; then nothing opens.
        if (this.fragment.getActivity() != null) {
            ActivityRouter.startActivity(this.fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}

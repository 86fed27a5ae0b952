/*
 * Login tap handler for the empty-state layout. It opens the login activity through
 * ActivityRouter, and does nothing when the fragment is not attached, since getActivity() then
 * returns null.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class LoginClickListener implements EmptyLayout.OnLoginClickListener {
        final ImportBookFragment fragment;

        LoginClickListener(ImportBookFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoginClick() {
            if (this.fragment.getActivity() != null) {
                ActivityRouter.startActivity(this.fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
            }
        }
    }

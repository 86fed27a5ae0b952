/*
 * Starts the activity tagged JD_LOGIN_ACTIVITY when the login prompt of NetNovelFragment's empty
 * layout is tapped.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class NetNovelLoginListener implements EmptyLayout.OnLoginClickListener {

    final NetNovelFragment fragment;

    NetNovelLoginListener(NetNovelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoginClick() {
        // Nothing opens if the fragment has no activity, for example after it detaches.
        if (fragment.getActivity() != null) {
            ActivityRouter.startActivity(fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}

/*
 * Opens the login screen when the login button of the audio list's empty view is tapped.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

/**
 * 有声书空态登录点击监听。
 */
class AudioEmptyLoginListener implements EmptyLayout.OnLoginClickListener {

    final AudioFragment fragment;

    AudioEmptyLoginListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginClick() {
        // A tap that arrives after the fragment has detached finds no activity and is ignored.
        if (fragment.getActivity() != null) {
            ActivityRouter.startActivity(fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}

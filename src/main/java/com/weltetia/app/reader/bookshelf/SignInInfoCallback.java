/*
 * Passes the sign-in streak to BookShelfFragment.updateReadDays as serial read days plus whether
 * today is signed. A detached fragment, a null response or null data all report zero days and not
 * signed. A failed request does the same.
 */
package com.weltetia.app.reader.bookshelf;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.BookshelfOperationInfoEntity;
import com.weltetia.app.reader.bookshelf.event.BookshelfOperationInfoEvent;

class SignInInfoCallback extends BookshelfOperationInfoEvent.SignInListener {

    final BookShelfFragment fragment;

    SignInInfoCallback(BookShelfFragment fragment,LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BookshelfOperationInfoEntity ret) {
        if (fragment.getActivity() == null || null == ret || null == ret.getData()) {
            fragment.updateReadDays(0, false);
        } else {
            fragment.updateReadDays(ret.getData().getSerialReadDays(), ret.getData().isTodaySign());
        }
    }

    @Override
    public void onFail(int id, String msg) {
        fragment.updateReadDays(0, false);
    }
}

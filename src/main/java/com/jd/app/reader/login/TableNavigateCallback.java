package com.jd.app.reader.login;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.weltetia.app.reader.router.request.bookshelf.BookshelfCountEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

/**
 * Picks the main screen's starting tab from the shelf book count. It closes the notice activity
 * reached through its owner, then opens the main activity with that tab in a "tableIndex" bundle
 * entry. A failed count query does nothing.
 */
class TableNavigateCallback extends BookshelfCountEvent.BookshelfCountCallBack {

    final PassiveOfflineCallback owner;

    TableNavigateCallback(PassiveOfflineCallback owner, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Long bookCount) {
        // bookCount is a Long that is unboxed here; e.g. 3 books gives tab index 0, while 0 books
        // gives index 1.
        boolean hasBook = bookCount > 0;

        int tableIndex;

        if (hasBook) {
            tableIndex = 0;
        } else {
            tableIndex = 1;
        }
        // The notice is finished before the main activity is started, and it stays the context for
        // that launch.
        owner.activity.finish();
        owner.activity.overridePendingTransition(0, R.anim.slide_bottom_out);
        Bundle bundle = new Bundle();
        bundle.putInt("tableIndex", tableIndex);
        ActivityRouter.startActivityWithBundle(owner.activity, ActivityTag.JD_MAIN_ACTIVITY, bundle);
    }

    @Override
    public void onFail(int code, String msg) {

    }
}

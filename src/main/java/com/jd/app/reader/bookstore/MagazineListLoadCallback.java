/*
 * Passes the result of loading one page of the magazine list to the activity, together with
 * whether that page was the first.
 */
package com.jd.app.reader.bookstore;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.jd.app.reader.bookstore.events.InnerMagazineListEvent;

class MagazineListLoadCallback extends InnerMagazineListEvent.InnerMagazineListCallBack {

    final InnerMagazineListActivity activity;
    final boolean isFirstPage;

    MagazineListLoadCallback(InnerMagazineListActivity activity, LifecycleOwner owner, boolean isFirstPage) {
        super(owner);
        this.activity = activity;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void onSuccess(InnerMagazineResultEntity data) {
        activity.showPageData(data, isFirstPage);
    }

    @Override
    public void onFail(int status, String message) {
        // Only a failed first page resets the loaded state; every failure then runs the network
        // check.
        if (isFirstPage) {
            activity.showLoadedState();
        }
        activity.checkNetwork();
    }

}

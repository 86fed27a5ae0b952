/*
 * Lifecycle-bound callback for a join-to-shelf event that keeps a reference to the magazine list
 * activity. Neither its success handler nor its failure handler updates any item or view.
 */
package com.jd.app.reader.bookstore;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.JoinLocalBookToShelfEvent;

class MagazineBookCheckCallback extends JoinLocalBookToShelfEvent.CallBack {

    final InnerMagazineListActivity activity;

    MagazineBookCheckCallback(InnerMagazineListActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean data) {
        data.booleanValue();
    }

    @Override
    public void onFail(int status, String message) {
    }
}

/*
 * Receives the outcome of updating a magazine's download state. Only a true result with an item
 * present sets the item's button status to 1 and redraws that single item; a false result or a
 * failure changes nothing.
 */
package com.jd.app.reader.bookstore;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;

class MagazineBookActionCallback extends UpdateDownloadStateEvent.CallBack {

    final InnerMagazineResultEntity.DataBean.ItemBean bean;
    final InnerMagazineListActivity activity;

    MagazineBookActionCallback(InnerMagazineListActivity activity, LifecycleOwner owner, InnerMagazineResultEntity.DataBean.ItemBean bean) {
        super(owner);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Boolean data) {
        if (data) {
            if (null != bean) {
                // With status 1, the next tap on the button tries to open the book instead of
                // downloading it.
                bean.setButtonStatus(1);
                activity.refreshItem(bean);
            }
        }
    }

    @Override
    public void onFail(int status, String message) {
    }
}

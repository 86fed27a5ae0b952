/*
 * Handles the book record fetched for a magazine item. It queues the record to be added as a local
 * book in the background, resets the item to button status 0 with no download model, and then
 * requests a fresh download of the item.
 */
package com.jd.app.reader.bookstore;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.command.GetJDBookEvent;
import com.weltetia.app.reader.router.command.local.AddLocalBookRequest;
import com.weltetia.app.reader.router.data.Router;

class MagazineDownloadBookCallback extends GetJDBookEvent.CallBack {

    final InnerMagazineListActivity activity;
    final InnerMagazineResultEntity.DataBean.ItemBean bean;

    MagazineDownloadBookCallback(InnerMagazineListActivity activity, LifecycleOwner owner, InnerMagazineResultEntity.DataBean.ItemBean bean) {
        super(owner);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(JDBook data) {
        Router.executeBackground(new AddLocalBookRequest(data));
        // The item is reset before downloadBook runs, so that call receives it with no earlier
        // download model attached.
        bean.setButtonStatus(0);
        bean.setDownloadModel(null);
        activity.downloadBook(bean, false);
    }

    @Override
    public void onFail(int status, String message) {
    }
}

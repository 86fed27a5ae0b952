/*
 * Receives the book record fetched by PublishFragment.openBookDetail and restarts that row's
 * download from scratch.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.command.GetJDBookEvent;
import com.weltetia.app.reader.router.command.local.AddLocalBookRequest;
import com.weltetia.app.reader.router.data.Router;

class PublishRedownloadCallback extends GetJDBookEvent.Request2 {
    final PublishFragment fragment;
    final MyBooksEntity.DataBean.ItemsBean bean;

    PublishRedownloadCallback(PublishFragment fragment, LifecycleOwner lifecycleOwner, MyBooksEntity.DataBean.ItemsBean bean) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onSuccess(JDBook jdBook) {
        // Queues the book to be added locally. It then clears the row's URL, button status and
        // stored record, so startDownload builds parameters with id -1, an empty URL and path and
        // state -10, with pending false.
        AddLocalBookRequest addLocalBookRequest = new AddLocalBookRequest(jdBook);
        Router.executeBackground(addLocalBookRequest);
        bean.setFileUrl("");
        bean.setButtonStatus(0);
        bean.setDownloadModel(null);
        fragment.startDownload(bean, false);
    }

    @Override
    public void onFail(int errorCode, String des) {
    }
}

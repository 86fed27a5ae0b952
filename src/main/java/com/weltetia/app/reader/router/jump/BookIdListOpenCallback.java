/*
 * Handles the result of a book id list request. An empty list shows an "open failed" toast.
 * Otherwise a RefreshEvent is posted on the default EventBus. When exactly one id comes back, an
 * ebook info request for that id runs through Router.executeBackground, and ActivityOpenCallback
 * then opens the book from this object's activity.
 */
package com.weltetia.app.reader.router.jump;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

final class BookIdListOpenCallback extends BookIdListRequest.BookIdListCallback {
    final AppCompatActivity activity;

    BookIdListOpenCallback(LifecycleOwner owner, AppCompatActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Long> list) {
        if (CollectionUtils.isEmptyCollection(list)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "打开失败");
        } else {
            RefreshEvent refreshEvent = new RefreshEvent();
            // Posted before the size check, so every non-empty list triggers a refresh, even when
            // no book is opened.
            EventBus.getDefault().post(refreshEvent);
            // 只有一本书时直接打开
            if (list.size() == 1) {
                // Lists of two or more ids stop here: they cause the refresh but open nothing.
                EbookInfoRequest ebookInfoRequest = new EbookInfoRequest(list.get(0));
                // Passes this callback as host, so its activity can be reached, and passes that
                // same activity as the lifecycle owner.
                ebookInfoRequest.setCallBack(new ActivityOpenCallback(this, activity));
                // The request's outcome comes back only through ActivityOpenCallback; this method
                // returns right away.
                Router.executeBackground(ebookInfoRequest);
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
    }
}

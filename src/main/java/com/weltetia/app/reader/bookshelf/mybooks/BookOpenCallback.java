/*
 * Handles the result of an ebook open request: success launches the screen named by the route
 * result, and one error code starts a download of the book instead.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;

class BookOpenCallback extends EbookInfoRequest.OpenBookCallback {
    final PublishChildClickListener holder;
    final MyBooksEntity.DataBean.ItemsBean book;

    BookOpenCallback(PublishChildClickListener publishChildClickListener, LifecycleOwner lifecycleOwner, MyBooksEntity.DataBean.ItemsBean itemsBean) {
        super(lifecycleOwner);
        this.holder = publishChildClickListener;
        this.book = itemsBean;
    }

    @Override
    public void onFail(int code, String msg) {
        // Only code 911 is acted on: the item gets button status 2 and the fragment starts
        // downloading it with false, while every other failure is ignored.
        if (code == 911) {
            this.book.setButtonStatus(2);
            this.holder.fragment.startDownload(this.book, false);
        }
    }

    @Override
    public void onSuccess(RouteResult routeResult) {
        // The activity is checked first so nothing is launched once the fragment has detached.
        if (this.holder.fragment.getActivity() != null) {
            ActivityRouter.startActivityWithBundle(this.holder.fragment.getActivity(), routeResult.getActivityTag(), routeResult.getBundle());
        }
    }
}

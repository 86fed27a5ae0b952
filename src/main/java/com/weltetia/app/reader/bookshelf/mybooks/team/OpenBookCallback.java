/*
 * Answers the ebook info request that is sent when an item with button status 1 is tapped and its
 * file exists.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;

class OpenBookCallback extends EbookInfoRequest.OpenBookCallback {
    final MyBooksEntity.DataBean.ItemsBean item;
    final ItemChildClickListener holder;

    OpenBookCallback(ItemChildClickListener owner, LifecycleOwner lifecycleOwner, MyBooksEntity.DataBean.ItemsBean item) {
        super(lifecycleOwner);
        holder = owner;
        this.item = item;
    }

    @Override
    public void onSuccess(RouteResult routeResult) {
        // On success, the screen named by the route result's tag is started with its bundle,
        // unless the fragment has lost its activity.
        if (holder.fragment.getActivity() != null) {
            ActivityRouter.startActivityWithBundle(holder.fragment.getActivity(), routeResult.getTag(), routeResult.getBundle());
        }
    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
        // Error code 911 resets the button to status 2 and starts a download for the item; every
        // other error is ignored.
        if (errorCode == 911) {
            item.setButtonStatus(2);
            holder.fragment.startDownload(item, false);
        }
    }
}

package com.weltetia.app.reader.bookshelf.mybooks.team;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs after a download-state update. It always posts a RefreshEvent, then requests fresh ebook
 * info unless loadingCancelled is set.
 */
class EbookInfoCallback extends UpdateDownloadStateEvent.Request2 {
    final MyTeamBooksFragment fragment;

    final long ebookId;

    EbookInfoCallback(MyTeamBooksFragment fragment, LifecycleOwner lifecycleOwner, long ebookId) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.ebookId = ebookId;
    }

    @Override
    public void onSuccess(Boolean result) {

        EventBus.getDefault().post(new RefreshEvent());

        // loadingCancelled is set by LoadingDialogCancelListener and cleared by
        // ItemChildClickListener before a download starts.
        if (!fragment.loadingCancelled) {

            RouterEvent event = new EbookInfoRequest(String.valueOf(ebookId));

            event.setCallBack(new RouterCallbackAdapter(this, fragment));

            Router.executeBackground(event);
        }

    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
    }
}

/*
 * Handles a successful download-state request for one book. It broadcasts a refresh event, then,
 * unless the fragment's autoDownload flag is set, fetches the book's ebook info in the background
 * so ComicsOpenCallback can act on it. Failures are ignored.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.tools.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

class PublishSuccessCallback extends UpdateDownloadStateEvent.Request2 {
    final long bookId;
    final PublishFragment fragment;

    PublishSuccessCallback(PublishFragment fragment, LifecycleOwner owner, long bookId) {
        super(owner);
        this.fragment = fragment;
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // Posted on the default bus for every success, before the autoDownload check.
        EventBus.getDefault().post(new RefreshEvent());
        if (!this.fragment.autoDownload) {
            // The request takes the id as a string, so 1024 is sent as "1024".
            EbookInfoRequest request = new EbookInfoRequest(String.valueOf(this.bookId));
            request.setCallBack(new ComicsOpenCallback(this, this.fragment));
            Router.executeBackground(request);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
    }
}

/*
 * First step of reopening a book from the error screen: it receives a Boolean from
 * BookInfoRequest. Only a false result goes on to request the ebook info for bookPath, with
 * OpenBookCallback handling the route. A true result or a failure does nothing.
 */
package com.weltetia.app.reader.bookshelf.widget;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.book.BookInfoRequest;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;

class VipCheckCallback extends BookInfoRequest.BookInfoCallback {
    final OpenBookExceptionActivity activity;
    final String bookPath;

    /**
     * The activity is used for later navigation, and OpenBookCallback also uses it as its
     * lifecycle owner.
     */
    VipCheckCallback(OpenBookExceptionActivity activity, final LifecycleOwner owner, final String bookPath) {
        super(owner);
        this.activity = activity;
        this.bookPath = bookPath;
    }

    @Override
    public void onFail(int i, String str) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (!bool) {
            EbookInfoRequest ebookRequest = new EbookInfoRequest(bookPath);
            ebookRequest.setCallBack(new OpenBookCallback(this, activity));
            Router.executeBackground(ebookRequest);
        }
    }
}

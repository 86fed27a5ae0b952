/*
 * On click, builds an ebook info request for the book id in the current audio info. It runs the
 * request through the router in the background, and BookDetailAudioCallback receives the result.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.tools.base.BaseApplication;

class BookDetailAudioClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    BookDetailAudioClickListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Concatenating with an empty string turns the book id into the string the request takes,
        // e.g. 1024 becomes "1024".
        RouterEvent ebookInfoRequest = new EbookInfoRequest("" + BaseApplication.getAudioInfo().getBookId());
        // The detail activity is the callback's lifecycle owner.
        ebookInfoRequest.setCallBack(new BookDetailAudioCallback(this, this.activity));
        Router.executeBackground(ebookInfoRequest);
    }
}

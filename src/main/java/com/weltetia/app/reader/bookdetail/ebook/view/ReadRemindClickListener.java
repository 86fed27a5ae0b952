/*
 * Reacts to taps on the remind control and acts on the book's readRemindStatus. Status 2 only
 * shows a toast. Status 1 disables the remind text, builds a remind request for the book's ebookId
 * and runs it in the background, with a ReadRemindCallback that holds this listener. Any other
 * value does nothing.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import android.view.View;

import com.weltetia.app.reader.bookdetail.event.BookDetailToRemindReadRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ReadRemindClickListener implements View.OnClickListener {

    final BookDetailRecommendView recommendView;
    final BookDetailInfoEntity bookInfo;
    final CoreActivity activity;

    ReadRemindClickListener(BookDetailRecommendView bookDetailRecommendView, BookDetailInfoEntity bookInfo, CoreActivity activity) {
        this.recommendView = bookDetailRecommendView;
        this.bookInfo = bookInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (bookInfo.getReadRemindStatus() == 2) {
            ToastUtils.showToast(activity.getApplication(), "您今天已经提醒过了哦");
        } else if (bookInfo.getReadRemindStatus() == 1) {
            // Disabling the text first blocks a second request while one is pending; the callback
            // turns it back on in both outcomes.
            recommendView.remindText.setClickable(false);
            RouterEvent request = new BookDetailToRemindReadRequest(bookInfo.getEbookId());
            // The activity is passed as the callback's lifecycle owner, and the callback checks
            // whether it has been destroyed before using it.
            request.setCallBack(new ReadRemindCallback(this, activity));
            Router.executeBackground(request);
        }
    }
}

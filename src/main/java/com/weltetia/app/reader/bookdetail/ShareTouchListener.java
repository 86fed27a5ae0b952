package com.weltetia.app.reader.bookdetail;

import android.view.MotionEvent;
import android.view.View;

import com.weltetia.app.reader.tools.util.ToastUtils;

class ShareTouchListener implements View.OnTouchListener {
    final BookReviewToWriteActivity activity;

    ShareTouchListener(BookReviewToWriteActivity bookReviewToWriteActivity) {
        this.activity = bookReviewToWriteActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consuming ACTION_UP while publishing or for status 2 keeps the share
        // toggle from changing. All other events pass through.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.activity.publishing) {
            return true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.activity.bookStatus == 2) {
            ToastUtils.showToast(this.activity.getApplication(), "此书已下柜，无法分享");
            return true;
        }
        return false;
    }
}

/*
 * Handles the result of the read-remind request that ReadRemindClickListener sends, and reaches
 * the book, the activity and the recommend view through that listener's fields. On success it
 * stores status 2 on the book, shows a toast and marks the remind layout and text as selected. On
 * failure it only shows a toast. Both paths make the remind text clickable again, since the
 * listener disabled it before sending.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.BookDetailToRemindReadRequest;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ReadRemindCallback extends BookDetailToRemindReadRequest.RequestCallback {

    final ReadRemindClickListener clickListener;

    ReadRemindCallback(ReadRemindClickListener readRemindClickListener, LifecycleOwner owner) {
        super(owner);
        this.clickListener = readRemindClickListener;
    }


    @Override
    public void onSuccess(Boolean status) {
        // Results can arrive after the screen has gone, so both callbacks return here before
        // touching a destroyed activity's views.
        if (clickListener.activity.isActivityDestroyed()) {
            return;
        }
        // After this write, the next click on the remind control only shows a toast and sends no
        // new request.
        clickListener.bookInfo.setReadRemindStatus(2);
        ToastUtils.showToast(clickListener.activity.getApplication(), "提醒成功");

        clickListener.recommendView.remindLayout.setSelected(true);
        clickListener.recommendView.remindText.setSelected(true);
        clickListener.recommendView.remindText.setClickable(true);
    }

    @Override
    public void onFail(int what, String error) {
        if (clickListener.activity.isActivityDestroyed()) {
            return;
        }
        ToastUtils.showToast(clickListener.activity.getApplication(), "提醒失败，请稍后再试");
        clickListener.recommendView.remindText.setClickable(true);
    }
}

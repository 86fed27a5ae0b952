/*
 * Completes a request to toggle the book update reminder: true shows a reminder-set toast and
 * false a reminder-cancelled toast, and the same flag is passed to setMenuOpen.
 */
package com.jd.read.engine.ui;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.weltetia.app.reader.router.event.read.BookUpdateRemindEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RemindCallback extends BookUpdateRemindEvent.Callback {

    final BookmarkMenu panel;

    RemindCallback(BookmarkMenu panel, LifecycleOwner owner) {
        super(owner);
        this.panel = panel;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        ToastUtils.showToast(panel.activity.getAppContext(), aBoolean ? "提醒成功" : "已取消提醒");
        panel.activity.setMenuOpen(aBoolean);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        // On failure only the server-error string is shown; setMenuOpen is not called.
        ToastUtils.showToast(panel.activity.getAppContext(), panel.activity.getString(R.string.server_error));
    }
}

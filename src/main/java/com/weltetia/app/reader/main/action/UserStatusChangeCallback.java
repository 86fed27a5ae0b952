/*
 * After a user status change, posts a RefreshEvent on the default EventBus when the returned book
 * id list is non-empty. A null or empty list, or any failure, causes no refresh.
 */
package com.weltetia.app.reader.main.action;

import android.app.Application;

import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.tools.event.RefreshEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class UserStatusChangeCallback extends BookIdListRequest.BookIdListCallback {
    final UserStatusChangeAction action;

    UserStatusChangeCallback(UserStatusChangeAction userStatusChangeAction, Application application) {
        super(application);
        this.action = userStatusChangeAction;
    }

    @Override
    public void onSuccess(List<Long> list) {
        if (list != null && list.size() > 0) {
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    @Override
    public void onFail(int code, String msg) {
    }
}

/*
 * Forwards the result of deleting a failed book file to the add-local-book request's callback. It
 * reports success, or passes on the failure's code and message unchanged.
 */
package com.weltetia.app.reader.main.action;

import android.app.Application;

import com.weltetia.app.reader.router.event.read.DeleteFailBookFileEvent;
import com.weltetia.app.reader.router.command.local.AddLocalBookRequest;

class TodoHandleEbookFileExceptionCallback extends DeleteFailBookFileEvent.ResultObserver {
    final TodoHandleEbookFileExceptionAction action;
    final AddLocalBookRequest request;

    TodoHandleEbookFileExceptionCallback(TodoHandleEbookFileExceptionAction todoHandleEbookFileExceptionAction, Application application, AddLocalBookRequest addLocalBookRequest) {
        super(application);
        this.action = todoHandleEbookFileExceptionAction;
        this.request = addLocalBookRequest;
    }

    @Override
    public void onSuccess(Boolean bool) {
        // The Boolean payload is ignored; every success is reported as true.
        this.action.onRouterSuccess(this.request.getCallBack(), true);
    }

    @Override
    public void onFail(int code, String msg) {
        this.action.onRouterFail(this.request.getCallBack(), code, msg);
    }
}

/*
 * Ends the EmptyActivity chain after the bookshelf count request. Success finishes the activity
 * and opens login through finishAndOpenLogin, failure only finishes it, and the count value is
 * ignored.
 */
package com.jd.app.reader.push;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.request.bookshelf.BookshelfCountEvent;

class LoginRedirectCallback extends BookshelfCountEvent.BookshelfCountCallBack {
    final EmptyActivityLoginCallback loginCallback;

    LoginRedirectCallback(EmptyActivityLoginCallback loginCallback, LifecycleOwner owner) {
        super(owner);
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess(Long data) {
        loginCallback.activity.finishAndOpenLogin(this.loginCallback.activity);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        loginCallback.activity.finish();
    }
}

/*
 * After a local book is deleted, the fragment reloads its list through refresh; a failure changes
 * nothing and shows no message.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.DeleteBookEvent;

/**
 * 删除本地书结果回调。
 */
class LocalBookRefreshCallback extends DeleteBookEvent.Request2 {

    final LocalBookFragment fragment;

    LocalBookRefreshCallback(LocalBookFragment fragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Void unused) {
        fragment.refresh();
    }

    @Override
    public void onFail(int code, String msg) {
    }
}

package com.weltetia.app.reader.router.event.bookshelf.join;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;

/**
 * Callback of adding an ebook to the shelf.
 */
public abstract class JoinBookShelfCallBack extends RouterCallBack<Boolean> {

    public JoinBookShelfCallBack(Application app) {
        super(app);
    }

    public JoinBookShelfCallBack(LifecycleOwner owner) {
        super(owner);
    }

    public JoinBookShelfCallBack(RouterCallBack<?> callBack) {
        super(callBack);
    }
}

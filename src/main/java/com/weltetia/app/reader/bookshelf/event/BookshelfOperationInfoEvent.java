package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.BookshelfOperationInfoEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Loads the shelf notice / sign-in banner.
 */
public class BookshelfOperationInfoEvent extends RouterEvent {

    public BookshelfOperationInfoEvent() {
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetBookshelfOperationInfoEvent";
    }

    public static abstract class SignInListener extends RouterCallBack<BookshelfOperationInfoEntity> {
        public SignInListener(LifecycleOwner owner) {
            super(owner);
        }
    }
}

package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Loads the shelf (books and folders) of one user from the local tables.
 */
public class GetShelfDataEvent extends RouterEvent {

    private String userId;

    public GetShelfDataEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String getTag() {
        return "/bookshelf/getBookShelfData";
    }

    public static abstract class ShelfListListener extends RouterCallBack<List<ShelfItem>> {
        public ShelfListListener(LifecycleOwner owner) {
            super(owner);
        }
    }
}

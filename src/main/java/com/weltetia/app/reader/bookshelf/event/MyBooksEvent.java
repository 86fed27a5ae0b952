package com.weltetia.app.reader.bookshelf.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Queries one page of the user's books (search type: 1 publish, 2 net novel, 3 import, 4 audio, 8 comics).
 */
public class MyBooksEvent extends RouterEvent {

    private int searchType;
    private String searchKey;
    private int page;
    private int size;
    private int index;

    public MyBooksEvent(int searchType, String searchKey, int page, int size, int index) {
        this.searchType = searchType;
        this.searchKey = searchKey;
        this.page = page;
        this.size = size;
        this.index = index;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetMyBooksEvent";
    }

    public static abstract class Callback extends RouterCallBack<MyBooksEntity> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }

    public static abstract class LoadCallback extends RouterCallBack<MyBooksEntity> {
        public LoadCallback(LifecycleOwner owner) {
            super(owner);
        }
    }

    public static abstract class MyBooksCallback extends RouterCallBack<MyBooksEntity> {
        public MyBooksCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}

package com.weltetia.app.reader.bookshelf.event;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Reads the cached limited-free windows of the web novels on the shelf.
 */
public class NetNovelLimitTimeEvent extends RouterEvent {

    private List<ShelfItem> shelfItems;

    public NetNovelLimitTimeEvent(List<ShelfItem> shelfItems) {
        this.shelfItems = shelfItems;
    }

    public List<ShelfItem> getShelfItems() {
        return shelfItems;
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetNetNovelLimitTimeEvent";
    }

    public static abstract class Callback extends RouterCallBack<LongSparseArray<long[]>> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }
}

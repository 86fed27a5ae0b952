/*
 * Applies server reading data returned for a batch of books to the holder dialog's book list, then
 * refreshes its adapter once. Map keys are taken as positions in that list, and keys outside its
 * bounds are skipped. Each matched book is marked server-updated and its read time, read length
 * and cart flag are copied over. Failures are ignored.
 */
package com.weltetia.app.reader.bookshelf.widget;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.BookShelfItemInfo;
import com.weltetia.app.reader.bookshelf.event.BookUpdateEvent;

import java.util.Map;

class ServerUpdateCallback extends BookUpdateEvent.LifecycleResultCallback {
    ServerUpdateCallback(BookInfoDialog holder, LifecycleOwner owner) {
        super(owner);
        this.holder = holder;
    }

    @Override
    public void onSuccess(Map<Integer, BookShelfItemInfo> map) {
        if (holder.books == null || map == null) {
            return;
        }
        for (Map.Entry<Integer, BookShelfItemInfo> entry : map.entrySet()) {
            // keys are positions in the book list
            if (entry.getKey() < 0 || entry.getKey() >= holder.books.size()) {
                // A stale or shifted position must not index past the list, so such entries are
                // dropped rather than applied.
                continue;
            }
            BookShelfItemInfo serverInfo = entry.getValue();
            BookShelfItemInfo bookInfo = holder.books.get(entry.getKey());
            // Marking the book stops the page listener from requesting it again on later
            // selections.
            bookInfo.setServerUpdated(true);
            bookInfo.setReadTime(serverInfo.getReadTime());
            bookInfo.setReadLength(serverInfo.getReadLength());
            bookInfo.setCanJoinShoppingCar(serverInfo.isCanJoinShoppingCar());
        }
        // One refresh after all entries are applied, not one per book.
        holder.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(int errorCode, String msg) {

    }

    final BookInfoDialog holder;
}

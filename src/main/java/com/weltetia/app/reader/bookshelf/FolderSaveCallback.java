/*
 * Finishes a folder save. When the router returns the stored folder, its id, local UUID, team id
 * and server id are copied onto the shelf folder's own folder object. The given books are then
 * submitted for shelf sync through Router.executeBackground. Failures are ignored.
 */
package com.weltetia.app.reader.bookshelf;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.Router;

import java.util.ArrayList;

class FolderSaveCallback extends RouterCallBack<JDFolder> {
    final FolderAdapter adapter;
    final ShelfItem.ShelfItemFolder shelfFolder;
    final ArrayList books;

    FolderSaveCallback(final FolderAdapter adapter, final LifecycleOwner owner, final ShelfItem.ShelfItemFolder shelfFolder, final ArrayList books) {
        super(owner);
        this.adapter = adapter;
        this.shelfFolder = shelfFolder;
        this.books = books;
    }

    @Override
    public void onSuccess(final JDFolder jdFolder) {
        // Copying the identifiers, rather than swapping objects, links the folder the shelf
        // already holds to the saved record.
        final JDFolder shelfJdFolder = this.shelfFolder.getJdFolder();
        shelfJdFolder.setId(jdFolder.getId());
        shelfJdFolder.setLocalUUID(jdFolder.getLocalUUID());
        shelfJdFolder.setTeamId(jdFolder.getTeamId());
        shelfJdFolder.setServerId(jdFolder.getServerId());
        // The array is sized to the list, so toArray fills it in place. The sync event is built
        // with first argument 1 and these books.
        final JDBook[] array = new JDBook[this.books.size()];
        Router.executeBackground(new SyncBookShelfEvent(1, (JDBook[])this.books.toArray(array)));
    }

    @Override
    public void onFail(final int code, final String msg) {
    }
}

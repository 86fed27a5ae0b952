/*
 * Load callback made by BookCoverLoader for one view and book. Success is left to the loader. On
 * failure for a non-local book, it runs a GenerateCoverEvent in the background, and
 * CoverLoadCallback later loads the resulting file into the same view.
 */
package com.weltetia.app.reader.bookshelf.cover;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.app.reader.bookshelf.event.GenerateCoverEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.imageloader.LoadCallback;

final class BookCoverTarget implements LoadCallback {

    final boolean fromLocal;
    final ImageView cover;
    final JDBook book;

    BookCoverTarget(boolean fromLocal, ImageView cover, JDBook book) {
        this.fromLocal = fromLocal;
        this.cover = cover;
        this.book = book;
    }

    @Override
    public boolean onSuccess(Object obj) {
        // Always returns false; nothing extra is done when the image loads.
        return false;
    }

    @Override
    public void onFailure() {
        if(!this.fromLocal)
        {
            Context context = this.cover.getContext();

            // If the view's context is not a FragmentActivity, the callback gets a null lifecycle
            // owner.
            FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;


            RouterEvent event = new GenerateCoverEvent(this.book.getBookName(), this.book.getId(), this.book.getFormat());
            CoverLoadCallback callback = new CoverLoadCallback(this, activity);
            event.setCallBack(callback);
            Router.executeBackground(event);
        }
    }


}

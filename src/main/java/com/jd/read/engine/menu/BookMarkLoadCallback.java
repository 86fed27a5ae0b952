/*
 * Fills the bookmark list from the result of a bookmark load event. On success, stored bookmarks
 * are converted to engine bookmarks for the current book row id, sorted by the fragment's sort
 * mode and handed to the adapter, and then the header count and empty placeholder are updated. On
 * failure only the placeholder is refreshed, based on what the adapter already holds. The
 * lifecycle owner is passed to the superclass.
 */
package com.jd.read.engine.menu;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.engine.entity.EngineBookMark;
import com.jd.read.engine.util.BookMarkConverter;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.event.main.EngineMarkEvent;
import com.jd.read.engine.activity.EngineReaderActivity;

import java.util.List;

class BookMarkLoadCallback extends EngineMarkEvent.Callback {
    final EpubBookMarkFragment bookMarkFragment;

    BookMarkLoadCallback(EpubBookMarkFragment owner, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.bookMarkFragment = owner;
    }

    @Override
    public void onSuccess(List<JDBookMark> list) {
        EngineReaderActivity activity = this.bookMarkFragment.readerActivity;
        // A result that arrives after the activity has finished, or before the adapter or read
        // view manager exists, is dropped and no view changes.
        if (activity != null && !activity.isFinished()) {
            if (this.bookMarkFragment.adapter == null) return;
            if (activity.getReadViewManager() == null) return;
            List<EngineBookMark> marks = BookMarkConverter.toEngineBookMarks(list, activity.getBookRowId());
            this.bookMarkFragment.sortBookMarks(marks);
            this.bookMarkFragment.adapter.setData(marks);
            // The header reads as a total count of bookmarks, taken from the adapter after the new
            // data is set.
            this.bookMarkFragment.headerNumView.setText("共" + this.bookMarkFragment.adapter.getCount() + "个书签");
            // The empty layout is visible only when the adapter holds zero items.
            this.bookMarkFragment.nullLayout.setVisibility(this.bookMarkFragment.adapter.getCount() > 0 ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        this.bookMarkFragment.nullLayout.setVisibility(this.bookMarkFragment.adapter.getCount() > 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}

/*
 * Passes the bookmark list loaded by an engine mark event to BookMarkManager.onBookMarksLoaded. A
 * failed load never calls it, so the cached list stays as it was.
 */
package com.weltetia.app.reader.pdf.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.event.main.EngineMarkEvent;

import java.util.List;

class BookMarkListCallback extends EngineMarkEvent.ResultObserver
{

    final BookMarkManager manager;

    BookMarkListCallback(BookMarkManager bookmarkmanager, LifecycleOwner lifecycleowner)
    {
        super(lifecycleowner);
        manager = bookmarkmanager;
    }

    @Override
    public void onFail(int i, String s)
    {
    }

    @Override
    public void onSuccess(List<JDBookMark> list)
    {
        manager.onBookMarksLoaded(list);
    }
}

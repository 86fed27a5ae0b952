/*
 * Keeps the PDF activity's bookmarks in memory for page checks. loadBookMarks sends a background
 * engine mark event for the book, and its callback passes the result to onBookMarksLoaded. That
 * method replaces the list and asks the activity to refresh its bookmark display.
 * hasBookMarkOnPage then answers from the cached list, which stays empty until the first load
 * started by the constructor returns.
 */
package com.weltetia.app.reader.pdf.ui;

import com.jd.app.reader.menu.support.BookmarkTopView;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.event.main.EngineMarkEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BookMarkManager extends BookmarkTopView
{

    private List<JDBookMark> bookMarks;
    private PDFActivity activity;

    public BookMarkManager(PDFActivity pdfactivity)
    {
        super(pdfactivity);
        activity = pdfactivity;
        bookMarks = new ArrayList<>();
        loadBookMarks();
    }

    public void onBookMarksLoaded(List<JDBookMark> list)
    {
        // Clearing first means a null or empty result leaves no stale bookmarks behind.
        bookMarks.clear();
        if(!CollectionUtils.isEmptyCollection(list))
            bookMarks.addAll(list);
        activity.refreshBookMark();
    }

    public void loadBookMarks()
    {
        RouterEvent routerevent = new EngineMarkEvent(activity.getBookRowId(), 1);
        routerevent.setCallBack(new BookMarkListCallback(this, activity));
        Router.executeBackground(routerevent);
    }

    /**
     * Compares each cached bookmark's PDF page with the given page and returns true on the first
     * match; an empty list gives false.
     */
    public boolean hasBookMarkOnPage(int page)
    {
        if(!CollectionUtils.isEmptyCollection(bookMarks))
        {
            java.util.Iterator iterator = bookMarks.iterator();
            while(iterator.hasNext()) 
                if(((JDBookMark)iterator.next()).getPdfPage() == page)
                    return true;
        }
        return false;
    }
}

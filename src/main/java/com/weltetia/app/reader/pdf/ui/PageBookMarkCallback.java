/*
 * Sets the reader menu's bookmark button from an engine mark event for the current page. Each
 * returned bookmark gets its chapter index from the activity. The first one becomes the popup's
 * selected bookmark, and the button is marked selected. An empty, null or failed result leaves the
 * button unselected, with the same label as the failure path.
 */
package com.weltetia.app.reader.pdf.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.event.main.EngineMarkEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.List;

class PageBookMarkCallback extends EngineMarkEvent.ResultObserver
{

    final ReaderMenuPopup popup;

    PageBookMarkCallback(ReaderMenuPopup readermenupopup, LifecycleOwner lifecycleowner)
    {
        super(lifecycleowner);
        popup = readermenupopup;
    }

    @Override
    public void onFail(int i, String s)
    {
        popup.markText.setSelected(false);
        popup.markText.setText("\u6DFB\u52A0\u4E66\u7B7E");
    }

    @Override
    public void onSuccess(List<JDBookMark> list)
    {
        if(!CollectionUtils.isEmptyCollection(list))
        {
            for(JDBookMark jdbookmark : list)
                jdbookmark.setChapterIndex(popup.activity.getChapterIndex(jdbookmark.getPdfPage()));
        }
        // selectedBookMark is not reset on this branch, so BookMarkToggleListener relies on the
        // button's selected state to decide between adding and deleting.
        if(list == null || list.size() <= 0)
        {
            popup.markText.setSelected(false);
            popup.markText.setText("\u6DFB\u52A0\u4E66\u7B7E");
        } else
        {
            popup.selectedBookMark = list.get(0);
            popup.markText.setSelected(true);
            popup.markText.setText("\u5220\u9664\u4E66\u7B7E");
        }
    }
}

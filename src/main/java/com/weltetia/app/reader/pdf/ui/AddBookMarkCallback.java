/*
 * Receives the result of saving a bookmark from the reader menu popup. On success it shows a toast
 * and has the activity's bookmark manager reload its list, so later page checks include the new
 * mark. A failure is ignored.
 */
package com.weltetia.app.reader.pdf.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.main.SaveBookMarkEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddBookMarkCallback extends SaveBookMarkEvent.ResultObserver
{

    final ReaderMenuPopup popup;

    AddBookMarkCallback(ReaderMenuPopup readermenupopup, LifecycleOwner lifecycleowner)
    {
        super(lifecycleowner);
        popup = readermenupopup;
    }

    @Override
    public void onFail(int i, String s)
    {
    }

    @Override
    public void onSuccess(Long long1)
    {
        ToastUtils.showToast(popup.activity.getApplication(), "\u6DFB\u52A0\u4E66\u7B7E\u6210\u529F\uFF01");
        popup.activity.getBookMarkManager().loadBookMarks();
    }
}

/*
 * Receives the result of deleting the page bookmark from the reader menu popup. On success it
 * shows a toast and reloads the bookmark manager's list, so the deleted mark no longer counts for
 * its page. A failure is ignored.
 */
package com.weltetia.app.reader.pdf.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.tools.util.ToastUtils;

class DeleteBookMarkCallback extends DeleteBookMarkEventParams.ResultObserver
{

    final ReaderMenuPopup popup;

    DeleteBookMarkCallback(ReaderMenuPopup readermenupopup, LifecycleOwner lifecycleowner)
    {
        super(lifecycleowner);
        popup = readermenupopup;
    }

    @Override
    public void onFail(int i, String s)
    {
    }

    @Override
    public void onSuccess(Void void1)
    {
        ToastUtils.showToast(popup.activity.getApplication(), "\u5220\u9664\u4E66\u7B7E\u6210\u529F\uFF01");
        popup.activity.getBookMarkManager().loadBookMarks();
    }
}

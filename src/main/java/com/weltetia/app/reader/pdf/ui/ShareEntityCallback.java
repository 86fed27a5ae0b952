/*
 * Receives the share request result for the reader menu. A failure shows a toast. A success opens
 * the share dialog only when the result is a ShareEntity, attaching a ShareCompleteListener to log
 * completed shares. Any other result type is dropped without notice.
 */
package com.weltetia.app.reader.pdf.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ShareEntityCallback extends BookShareRequest.ResultObserver
{

    final ReaderMenuPopup popup;

    ShareEntityCallback(ReaderMenuPopup readermenupopup, LifecycleOwner lifecycleowner)
    {
        super(lifecycleowner);
        popup = readermenupopup;
    }

    @Override
    public void onFail(int i, String s)
    {
        ToastUtils.showToast(popup.activity.getApplication(), "\u5206\u4EAB\u5931\u8D25!");
    }

    @Override
    public void onSuccess(Object result)
    {
        if(result instanceof ShareEntity)
        {
            ShareEntity shareentity = (ShareEntity)result;
            ShareHelper.showShareDialog(popup.activity, shareentity, new ShareCompleteListener(this));
        }
    }
}

/*
 * Listens for the outcome of the share dialog opened by ShareEntityCallback. A completed share
 * reports a share log entry with the book's server id and name; a cancel only returns true.
 */
package com.weltetia.app.reader.pdf.ui;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class ShareCompleteListener extends ShareResultListener
{

    final ShareEntityCallback owner;

    ShareCompleteListener(ShareEntityCallback shareentitycallback)
    {
        owner = shareentitycallback;
    }

    @Override
    public boolean onCancel(@ShareResultListener.Platform int i)
    {
        return true;
    }

    @Override
    public boolean onComplete(@ShareResultListener.Platform int i)
    {
        ShareLogReporter.getInstance().report(new ShareLogReporter.LogInfo(13, 1, Long.valueOf(owner.popup.activity.getBookServerId()).longValue(), owner.popup.activity.getBookName()));
        return false;
    }
}

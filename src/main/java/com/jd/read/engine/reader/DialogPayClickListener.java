/*
 * Cancel handler for the loading dialog: cancels HttpDownloadManager downloads matching this
 * book's server id and sets the static PreloadChapterLoader.promptShown flag, which is shared
 * across the process.
 */
package com.jd.read.engine.reader;

import android.view.View;

import com.jd.read.engine.reader.chapter.PreloadChapterLoader;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;

class DialogPayClickListener implements View.OnClickListener
{
    final ReaderDialogShowRunnable owner;

    DialogPayClickListener(ReaderDialogShowRunnable owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        HttpDownloadManager.getInstance(this.owner.reader.activity.getApplication()).cancelMatching(this.owner.reader.activity.getBookServerId());
        PreloadChapterLoader.promptShown = true;
    }
}

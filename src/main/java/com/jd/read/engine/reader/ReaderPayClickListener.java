/*
 * A click handler bound directly to the engine that cancels HttpDownloadManager downloads matching
 * the book's server id and sets the static PreloadChapterLoader.promptShown flag, as
 * DialogPayClickListener does.
 */
package com.jd.read.engine.reader;

import android.view.View;

import com.jd.read.engine.reader.chapter.PreloadChapterLoader;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;

class ReaderPayClickListener implements View.OnClickListener {
    final ReaderEngine reader;


    ReaderPayClickListener(ReaderEngine engine) {
        this.reader = engine;
    }

    public void onClick(View v) {
        HttpDownloadManager.getInstance(this.reader.activity.getApplication()).cancelMatching(this.reader.activity.getBookServerId());
        PreloadChapterLoader.promptShown = true;
    }

}

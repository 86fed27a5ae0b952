/*
 * When the catalog request succeeds, the callback asks the loader's activity for a delayed page
 * refresh and marks the loader as having server data. It then queues a background ChapterLoadEvent
 * for the loader's source path, with chapter index -1 and the from-server flag set. Failures are
 * ignored.
 */
package com.jd.read.engine.reader.chapter;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.command.ChapterLoadEvent;
import com.weltetia.app.reader.router.event.main.NetNovelCatalogEvent;

import java.util.List;

class ChapterListCallback extends NetNovelCatalogEvent.NetChapterCallback {


    final NetChapterLoader reader;

    ChapterListCallback(NetChapterLoader reader, LifecycleOwner owner) {
        super(owner);
        this.reader = reader;
    }

    @Override
    public void onSuccess(List<NetNovelChapter> list) {
        reader.activity.refreshPageDelayed(true);
        // The flag is set before the event is dispatched, so it is already true whenever the event
        // is handled.
        reader.fromServer = true;
        ChapterLoadEvent.UpdateBookFieldBuilder builder = new ChapterLoadEvent.UpdateBookFieldBuilder();
        builder.setChapterIndex(-1);
        builder.setFromServer(true);
        ChapterLoadEvent event = new ChapterLoadEvent(reader.sourcePath, builder);
        Router.executeBackground(event);
    }

    @Override
    public void onFail(int errCode, String message) {
    }
}

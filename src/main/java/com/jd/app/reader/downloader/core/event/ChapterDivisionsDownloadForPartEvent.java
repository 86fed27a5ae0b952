package com.jd.app.reader.downloader.core.event;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.downloader.core.data.database.dao.chapterdivisionsbook.JDChapterDivisionsBookStoreModel;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Downloads the given chapter packages again.
 */
public class ChapterDivisionsDownloadForPartEvent extends RouterEvent {

    private List<JDChapterDivisionsBookStoreModel> list;

    public ChapterDivisionsDownloadForPartEvent(List<JDChapterDivisionsBookStoreModel> list) {
        this.list = list;
    }

    public List<JDChapterDivisionsBookStoreModel> getList() {
        return list;
    }

    @Override
    public String getTag() {
        return "/ebookDownload/todoDownloadPartOfChapterDivisions";
    }

    public static abstract class Callback extends RouterCallBack<Boolean> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }
}

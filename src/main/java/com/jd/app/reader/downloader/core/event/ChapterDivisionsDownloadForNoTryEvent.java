package com.jd.app.reader.downloader.core.event;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Downloads the chapter packages of a bought book, up to and including the given chapter.
 */
public class ChapterDivisionsDownloadForNoTryEvent extends RouterEvent {

    private OnDownloadParametersImpl onDownloadParameters;
    private String chapterId;

    public ChapterDivisionsDownloadForNoTryEvent(OnDownloadParametersImpl onDownloadParameters, String chapterId) {
        this.onDownloadParameters = onDownloadParameters;
        this.chapterId = chapterId;
    }

    public OnDownloadParametersImpl getOnDownloadParameters() {
        return onDownloadParameters;
    }

    public String getChapterId() {
        return chapterId;
    }

    @Override
    public String getTag() {
        return "/ebookDownload/todoDownloadPartOfChapterDivisionsForNoTry";
    }

    public static abstract class Callback extends RouterCallBack<Boolean> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }
}

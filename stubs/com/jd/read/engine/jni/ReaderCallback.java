// Stand-in for the native reading engine (not served): callbacks from the engine to the reader.
package com.jd.read.engine.jni;

public interface ReaderCallback {
    void OnDrawPageFinish(int result);

    void OnEventFinish(EventCallBackData data);

    boolean OnHasChapter(int chapterIndex, boolean forward);

    void OnRequestRefresh();

    void OnRequestRefreshCatalogPageNum();
}

/*
 * Router event that asks for a book's download info by long id, tagged
 * "/bookdetail/GetBookDownLoadInfoEvent". DownloadInfoCallback, built with a LifecycleOwner,
 * receives the resulting BookDownLoadInfo.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.BookDownLoadInfo;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class BookDownLoadInfoRequest extends RouterEvent {
    private long ebookId;
    public BookDownLoadInfoRequest(long ebookId){
        this.ebookId = ebookId;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/GetBookDownLoadInfoEvent";
    }

    public static abstract class DownloadInfoCallback extends RouterCallBack<BookDownLoadInfo>{
        public DownloadInfoCallback(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }
}

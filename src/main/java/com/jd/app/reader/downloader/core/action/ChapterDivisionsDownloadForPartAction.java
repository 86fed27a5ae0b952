/*
 * Starts chapter downloads for a prepared list of chapter records through
 * DownloadBookChapterDivisionsManage. It reports success to the router caller right after handing
 * the list over.
 */
package com.jd.app.reader.downloader.core.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.DownloadBookChapterDivisionsManage;
import com.jd.app.reader.downloader.core.data.database.dao.chapterdivisionsbook.JDChapterDivisionsBookStoreModel;
import com.jd.app.reader.downloader.core.event.ChapterDivisionsDownloadForPartEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.util.List;

@Route(path = "/ebookDownload/todoDownloadPartOfChapterDivisions")
public class ChapterDivisionsDownloadForPartAction extends BaseDataAction<ChapterDivisionsDownloadForPartEvent> {

    @Override
    public void doAction(ChapterDivisionsDownloadForPartEvent event) {
        List<JDChapterDivisionsBookStoreModel> list = event.getList();
        // A null or empty list fails with code -1 and starts nothing.
        if (list == null || list.size() == 0) {
            onRouterFail(event.getCallBack(), -1, "下载失败");
            return;
        }
        DownloadBookChapterDivisionsManage.getImpl().todoDownload(list);
        // Success here means the list was handed over, not that any chapter finished.
        onRouterSuccess(event.getCallBack(), true);
     }


}

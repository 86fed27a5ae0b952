/*
 * Handles a router request to download chapters of a chapter-split book. It checks the parameters,
 * then sends an EbookDownloadInfoGetEvent through Router.executeBackground to fetch the book's
 * download info. The chapter download is handed to DownloadBookChapterDivisionsManage for the
 * event's chapter id only when the resulting mode is 1 and the info lists chapter versions. The
 * router callback gets success whenever info arrives, even if no chapter download starts. It gets
 * failure on bad parameters or a failed info request.
 */
package com.jd.app.reader.downloader.core.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.DownloadBookChapterDivisionsManage;
import com.jd.app.reader.downloader.core.entity.EbookDownloadInfoGetResultEntity;
import com.jd.app.reader.downloader.core.event.ChapterDivisionsDownloadForNoTryEvent;
import com.jd.app.reader.downloader.core.event.EbookDownloadInfoGetEvent;
import com.jd.app.reader.downloader.core.interfImpl.OnDownloadParametersImpl;
import com.weltetia.app.reader.data.DrmTools;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;

@Route(path = "/ebookDownload/todoDownloadPartOfChapterDivisionsForNoTry")
public class ChapterDivisionsDownloadForNoTryAction extends BaseDataAction<ChapterDivisionsDownloadForNoTryEvent> {

    @Override
    public void doAction(final ChapterDivisionsDownloadForNoTryEvent event) {
        final OnDownloadParametersImpl onDownloadParameters = event.getOnDownloadParameters();
        // A missing parameter object or an ebook id of 0 or less fails at once with code -1.
        if (onDownloadParameters == null || onDownloadParameters.getDownloadEBookId() <= 0) {
            onRouterFail(event.getCallBack(), -1, "下载参数为空");
            return;
        }
        EbookDownloadInfoGetEvent ebookDownloadInfoGetEvent = new EbookDownloadInfoGetEvent();
        ebookDownloadInfoGetEvent.setEbookId(onDownloadParameters.getDownloadEBookId());
        // The device key from DrmTools goes out as the hardware_uuid header, and has_cert is sent
        // as 0.
        ebookDownloadInfoGetEvent.setHardwareUuid(DrmTools.getDrmKey());
        ebookDownloadInfoGetEvent.setHasCert(0);
        ebookDownloadInfoGetEvent.setCallBack(new EbookDownloadInfoGetEvent.CallBack(app) {
            @Override
            public void onSuccess(EbookDownloadInfoGetResultEntity.DataBean dataBean) {
                if (dataBean != null) {
                    // A caller mode of -1 means the server's mode is used; any other caller value
                    // overrides it. Example: caller -1 and server 1 give 1. Caller 2 and server 1
                    // give 2, so no chapter download starts.
                    int finalMode = onDownloadParameters.getDownloadMode() == -1 ?
                            dataBean.getDownloadMode() : onDownloadParameters.getDownloadMode();
                    onDownloadParameters.setEbookDownloadMode(finalMode);
                    // A chapter download needs mode 1 and a non-empty chapter version list.
                    // Otherwise nothing is downloaded, but success is still reported.
                    if (finalMode == 1 &&dataBean.getChapterVersionInfo() != null &&
                            dataBean.getChapterVersionInfo().size() > 0) {
                        onDownloadParameters.setEbookDownloadMode(1);
                        DownloadBookChapterDivisionsManage.getImpl().todoDownload(onDownloadParameters, dataBean
                                , event.getOnDownloadParameters().getDownloadEBookId(), event.getChapterId());
                    }
                    // Success is reported with true as soon as info arrives, not when the download
                    // finishes.
                    ChapterDivisionsDownloadForNoTryAction.this.onRouterSuccess(event.getCallBack(), true);
                } else {
                    ChapterDivisionsDownloadForNoTryAction.this.onRouterFail(event.getCallBack(), -1, "下载失败");
                }
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                // Failures from the info request are passed through with their own code and
                // message.
                ChapterDivisionsDownloadForNoTryAction.this.onRouterFail(event.getCallBack(), resultCode, errorMsg);

            }
        });
        Router.executeBackground(ebookDownloadInfoGetEvent);
    }
}

/*
 * Fetches a book's download info over HTTP and passes its data part to the event's callback.
 * getBookReq picks the URL template by download mode, and the ebook id is formatted into it. The
 * request carries hardware_uuid and has_cert headers. A 200 response whose result code is 0 is
 * forwarded and also cached for the current user. Any other status or result code, or a network
 * failure, becomes a router failure.
 */
package com.jd.app.reader.downloader.core.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.entity.EbookDownloadInfoGetResultEntity;
import com.jd.app.reader.downloader.core.event.EbookDownloadInfoGetEvent;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.LogUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

@Route(path = "/ebookDownload/getEbookDownloadInfo")
public class EbookDownloadInfoGetAction extends BaseDataAction<EbookDownloadInfoGetEvent> {

    @Override
    public void doAction(final EbookDownloadInfoGetEvent ebookDownloadInfoGetEvent) {

        RequestBundle bundle = new RequestBundle();
        // The chosen URL is a format string that takes the ebook id. The finished URL also serves
        // as the request tag.
        String url = String.format(getBookReq(ebookDownloadInfoGetEvent), ebookDownloadInfoGetEvent.getEbookId());
        bundle.url = url;
        bundle.useCache = true;
        bundle.tag = url;
        Map<String, String> headers = new HashMap<>();
        headers.put("hardware_uuid", ebookDownloadInfoGetEvent.getHardwareUuid());
        headers.put("has_cert", "" + ebookDownloadInfoGetEvent.getHasCert());
        bundle.headers = headers;
        RequestHelper.getWithParams(bundle, new ParamCallback() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String response) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Only HTTP 200 bodies are parsed, and the body's own result code then decides
                    // between success and failure.
                    EbookDownloadInfoGetResultEntity resultEntity = JsonUtils.fromJson(response, EbookDownloadInfoGetResultEntity.class);
                    LogUtils.log(EbookDownloadInfoGetAction.class.getSimpleName(), response);
                    if (resultEntity.getResultCode() == 0) {
                        EbookDownloadInfoGetAction.this.onRouterSuccess(ebookDownloadInfoGetEvent.getCallBack(), resultEntity.getData());
                        /**缓存数据**/
                        CacheHelper.putStringWithLiveTime(UserManager.getInstance().getPin().hashCode() +
                                "key_V2" + ebookDownloadInfoGetEvent.getEbookId() + ".catalog", response, 180000L);
                    } else {
                        // A non-zero result code is sent as the failure code, together with the
                        // server's message.
                        EbookDownloadInfoGetAction.this.onRouterFail(ebookDownloadInfoGetEvent.getCallBack(), resultEntity.getResultCode(), resultEntity.getMessage());
                    }
                } else {
                    // A non-200 status becomes the failure code, with a fixed try-again-later
                    // message.
                    EbookDownloadInfoGetAction.this.onRouterFail(ebookDownloadInfoGetEvent.getCallBack(), statusCode, "获取失败，请稍后再试！");
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable) {
                EbookDownloadInfoGetAction.this.onRouterFail(ebookDownloadInfoGetEvent.getCallBack(), statusCode, throwable.getMessage());
            }
        });
    }

    private String getBookReq(EbookDownloadInfoGetEvent ebookDownloadInfoGetEvent) {
        // Mode 420 uses the library magazine URL; every other mode uses the ebook URL.
        if (ebookDownloadInfoGetEvent.getDownloadMode() == 420) {
            return ApiUrls.libraryMagazineDownloadUrl;
        }
        return ApiUrls.ebookDownloadInfoUrl;
    }
}

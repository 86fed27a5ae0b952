/*
 * Handles the catalog HTTP response. On a parsed body with result code 0, it stores the server
 * time, works out the limit-free window, posts a NetLimitFreeEvent, fills chapter info and answers
 * the caller. It then updates the local book record and caches the raw response under cacheKey. On
 * a network failure or a non-zero code it falls back to the cached catalog and reports failure
 * only when none is usable.
 */
package com.jd.media.player.action;

import com.weltetia.app.reader.data.entity.audio.AudioChapterJsonBean;
import com.weltetia.app.reader.data.entity.reader.NetNovelLimitFreeMap;
import com.weltetia.app.reader.router.command.audio.GetAudioBookCatalogEvent;
import com.weltetia.app.reader.router.command.reader.NetLimitFreeEvent;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.Date;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class CatalogCallback extends ParamCallback {
    final Long ebookId;
    final GetAudioBookCatalogEvent request;
    final String cacheKey;
    final GetAudioBookCatalogAction action;

    CatalogCallback(GetAudioBookCatalogAction action, Long ebookId, GetAudioBookCatalogEvent request, String cacheKey) {
        this.action = action;
        this.ebookId = ebookId;
        this.request = request;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onFailure(int code, Headers headers, Throwable e) {
        // loadCachedCatalog answers the caller itself when it succeeds, so failure is reported
        // only when no cache could be used.
        if (!action.loadCachedCatalog(request)) {
            action.onRouterFail(request.getCallBack(), code, e.getMessage());
        }
    }

    @Override
    public void onSuccess(int code, Headers headers, String response) {
        AudioChapterJsonBean bookChapterInfo = JsonUtils.fromJson(response, AudioChapterJsonBean.class);

        if (bookChapterInfo != null && bookChapterInfo.getResultCode() == 0) {
            //获取当前服务器时间
            if (headers != null) {
                try {
                    Date date = headers.getDate("Date");
                    if (date != null) {
                        // Stores the Date header as epoch milliseconds under CURRENT_NOW_TIME; a
                        // missing or unparsable header leaves the stored value unchanged.
                        SpUtils.putLong(action.app, SpKey.CURRENT_NOW_TIME, date.getTime());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //缓存限免时间
            long[] startTime_Ending_time = NetNovelLimitFreeMap.setNetLimitFreeTime(action.app, "" + ebookId, bookChapterInfo.getData().isLimitFree(), bookChapterInfo.getData().getLimitFreeStartTime(), bookChapterInfo.getData().getLimitFreeEndTime());
            // The array may be null; it is stored on the data either way.
            bookChapterInfo.getData().setLimitTime(startTime_Ending_time);

            // A three-element array is read as start, end and now, in that order; any other result
            // posts the event with the flag false.
            if (startTime_Ending_time != null && startTime_Ending_time.length == 3) {
                NetLimitFreeEvent netLimitFreeEvent = new NetLimitFreeEvent("" + ebookId, true);
                netLimitFreeEvent.setStartTime(startTime_Ending_time[0]);
                netLimitFreeEvent.setEndTime(startTime_Ending_time[1]);
                netLimitFreeEvent.setNowTime(startTime_Ending_time[2]);
                EventBus.getDefault().post(netLimitFreeEvent);
            } else {
                NetLimitFreeEvent netLimitFreeEvent = new NetLimitFreeEvent("" + ebookId, false);
                EventBus.getDefault().post(netLimitFreeEvent);
            }

            // Filling happens before the answer, so the caller gets indexed chapters, decrypted
            // URLs and existence flags. The raw response is cached afterwards, so the cached copy
            // is the JSON as received, and loadCachedCatalog runs fillChapterInfo on it again.
            action.fillChapterInfo(bookChapterInfo, ebookId);
            action.onRouterSuccess(request.getCallBack(), bookChapterInfo);

            action.updateBookSource(ebookId, bookChapterInfo);
            CacheHelper.putString(cacheKey, response);
        } else {
            if (!action.loadCachedCatalog(request)) {
                action.onRouterFail(request.getCallBack(), code, "获取失败，请稍后再试！");
            }
        }
    }
}

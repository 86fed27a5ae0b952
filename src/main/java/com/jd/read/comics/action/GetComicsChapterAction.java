/*
 * Loads a comic's detail info and its chapter list for a GetComicsChapterEvent, preferring files
 * cached under ComicsPaths. doAction uses the cached info file or fetches it through
 * ChapterInfoCallback, which then calls loadChapterList. That method either parses the cached
 * chapter file or requests the catalogue through ChapterListCallback, which parses it with
 * parseChapterList. A successful parse delivers the ComicsInfo to the event callback and also
 * writes page lists for a few chapters to per-chapter image files.
 */
package com.jd.read.comics.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.read.comics.model.ComicsChapter;
import com.jd.read.comics.model.ComicsChapterJson;
import com.jd.read.comics.model.ComicsInfo;
import com.jd.read.comics.reader.ComicsPaths;
import com.jd.read.comics.request.GetComicsChapterEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取漫画的章节列表(包括漫画的介绍信息)
 */

@Route(path = "/comics/GetComicsChapterEvent")
public class GetComicsChapterAction extends BaseDataAction<GetComicsChapterEvent> {

    /**
     * 请求漫画的出版信息
     * 1. 先查本地，本地存在走快速显示数据
     * 2. 查网络，更新或者第一次查，网络查询后更新显示
     *
     * @param event GetComicsChapterEvent   获取漫画的章节列表事件
     */
    @Override
    public void doAction(final GetComicsChapterEvent event) {
        String bookId = event.getChapterId();

        String infoFile = ComicsPaths.getInfoFile(bookId);
        File file = new File(infoFile);

        // A cached info file that is missing, empty, unreadable or unparsable falls through to the
        // network request. A usable one skips that request and goes straight to the chapter list.
        if (file.exists()) {
            try {
                String content = FileUtils.readFile(file);

                if (!TextUtils.isEmpty(content)) {
                    ComicsInfo info = JsonUtils.fromJson(content, ComicsInfo.class);
                    if (info != null) {
                        loadChapterList(event, info);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bookId = event.getChapterId();
        // The book ID is appended directly to the base path, and the response is handled by
        // ChapterInfoCallback.
        String url = ApiUrls.ebookPathUrl + bookId;
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = url;

        RequestHelper.getWithParams(requestBundle, new ChapterInfoCallback(this, event));
    }

    /**
     * 获取漫画信息以后走章节列表流程
     * @param event GetComicsChapterEvent   漫画的章节列表获取请求事件
     * @param info  ComicsInfo 漫画信息，可能是无效数据
     */
    final void loadChapterList(GetComicsChapterEvent event, ComicsInfo info) {
        // A forced refresh with a connection goes to the network. Otherwise the cached chapter
        // file is tried first and the network is the fallback, so a forced refresh while offline
        // still uses the cache.
        boolean loadNet = event.isForceRefresh();

        if (loadNet && NetWorkUtils.isNetworkConnected(app)) {
            requestChapterList(event, info);
            return;
        }

        String chapterFile = ComicsPaths.getChapterFile(event.getChapterId());
        File file = new File(chapterFile);
        if (file.exists()) {
            try {
                String content = FileUtils.readFile(file);

                // A failed parse of the cached file is not reported to the callback, because the
                // network request below still runs.
                if (!TextUtils.isEmpty(content) && parseChapterList(event, info, content, false)) {
                    // A true result means onRouterSuccess was already called inside the parse, so
                    // returning is all that is left.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        requestChapterList(event, info);
    }

    /**
     * 请求网络获取章节列表
     *
     * @param event GetComicsChapterEvent   获取漫画的章节列表事件
     * @param info  ComicsInfo  漫画的信息
     */
    private void requestChapterList(final GetComicsChapterEvent event, final ComicsInfo info) {
        String bookId = event.getChapterId();
        String url = ApiUrls.ebookCatalogV2Url + bookId;
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = url;
        requestBundle.useCache = false;

        RequestHelper.getWithParams(requestBundle, new ChapterListCallback(this, info, event, bookId));
    }

    /**
     * 解析章节列表的JSON数据
     * 1. 解析章节数据
     * 2. 将章节数据返回 [必要]
     * 3. 解析页面的列表 [非必要]
     *
     * @param event    GetComicsChapterEvent 获取漫画的章节列表请求事件
     * @param comicsInfo     ComicsInfo  属性为空即可
     * @param content  String      JSON的内容
     * @return boolean 解析成功
     */
    final boolean parseChapterList(GetComicsChapterEvent event, ComicsInfo comicsInfo, String content) {
        // ChapterListCallback uses this overload for network bodies, where each failure must reach
        // the callback. The cached-file path calls the private overload with reporting off.
        return parseChapterList(event, comicsInfo, content, true);
    }

    private boolean parseChapterList(GetComicsChapterEvent event, ComicsInfo comicsInfo, String content, boolean reportFail) {
        // When reportFail is true, every false return has already reported the failure to the
        // event callback, so callers must not report it again.
        if (TextUtils.isEmpty(content)) {
            if (reportFail) onRouterFail(event.getCallBack(), -1, "data is null");
            return false;
        }

        ComicsChapterJson json = JsonUtils.parseObject(content, ComicsChapterJson.class);
        if (json == null) {
            if (reportFail) onRouterFail(event.getCallBack(), -1, "data is null");
            return false;
        }

        int resultCode = json.getResultCode();
        ComicsChapterJson.Data data = json.getData();

        if (resultCode != 0 || data == null) {
            if (reportFail) onRouterFail(event.getCallBack(), resultCode, "resultCode:" + resultCode);
            return false;
        }

        List<ComicsChapterJson.ComicChapterInfo> list = data.getComicChapterInfo();

        // Only the "comic" format, compared ignoring case, with at least one chapter is accepted.
        // Any other catalogue fails with the format message.
        if (!"comic".equalsIgnoreCase(data.getFormat()) || CollectionUtils.isEmptyCollection(list)) {
            if (reportFail) onRouterFail(event.getCallBack(), resultCode, "FORMAT IS NOT COMICS");
            return false;
        }

        if (comicsInfo == null) {
            comicsInfo = new ComicsInfo();
        }

        // A buyType of 2 marks the comic as full-buy. It counts as serial only when buyType is 1
        // and bookStatus is 1 together.
        comicsInfo.setFullBuyType(data.getBuyType() == 2);
        comicsInfo.setTimestamp(data.getTimestamp());
        comicsInfo.setSerial(data.getBuyType() == 1 && data.getBookStatus() == 1);

        List<ComicsChapter> chapterList = new ArrayList<>();
        ComicsChapter chapter;
        ComicsChapterJson.ComicChapterInfo comicChapterInfo;
        int downloadCount = 0;
        for (int i = 0, count = list.size(); i < count; i++) {
            comicChapterInfo = list.get(i);
            chapter = new ComicsChapter();
            chapter.setChapterId(comicChapterInfo.getChapterId());
            chapter.setTitle(comicChapterInfo.getChapterName());
            // The index is the chapter's position in the server list, starting at 0.
            chapter.setIndex(i);
            chapter.setPageCount(comicChapterInfo.getPageSize());
            chapter.setFileSize(comicChapterInfo.getChapterFileSize());
            chapter.setCoverUrl(comicChapterInfo.getCover());
            chapter.setTryRead(comicChapterInfo.isTry());
            chapter.setPayCompleted(comicChapterInfo.isBuy());
            List<ComicsChapterJson.Pages> pagesList = comicChapterInfo.getPages();
            if (comicChapterInfo.isTry() || !CollectionUtils.isEmptyCollection(pagesList)) {
                // downloadCount starts at 0 and is checked with <=, so page files are written for
                // at most four chapters per parse. For example, with six chapters that have pages
                // and no cached files, the first four are written and the last two are not. The
                // count rises even when the write throws.
                if (downloadCount <= 3) {
                    String imagesFile = ComicsPaths.getImagesFile(event.getChapterId(), comicChapterInfo.getChapterId());
                    File file = new File(imagesFile);
                    // An existing page file is overwritten only on a forced refresh. Otherwise
                    // only missing files are written, and only those count toward the limit.
                    if (event.isForceRefresh() || !file.exists()) {
                        content = JsonUtils.toJson(pagesList);
                        try {
                            FileUtils.writeFile(file, content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        downloadCount++;
                    }
                }
            }

            chapterList.add(chapter);
        }

        comicsInfo.setChapterList(chapterList);
        // The callback is notified here, before true is returned, so anything the caller does
        // after a true result happens after delivery.
        onRouterSuccess(event.getCallBack(), comicsInfo);

        return true;
    }
}

/*
 * Resolves page image lists for a set of chapter IDs of one comic, returning a map from chapter ID
 * to ComicsImage lists. doAction first reads the per-chapter page files written by this class and
 * by GetComicsChapterAction. When those fall short, it makes a single network request for all the
 * IDs, and ImageListCallback passes the response to parseImageList. Both paths build images
 * through buildComicsImages, and the network path rewrites the page files it receives.
 */
package com.jd.read.comics.action;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.read.comics.model.ComicsChapterJson.ComicChapterInfo;
import com.jd.read.comics.model.ComicsChapterJson.Pages;
import com.jd.read.comics.model.ComicsImage;
import com.jd.read.comics.model.ComicsImageJson;
import com.jd.read.comics.model.ComicsImageJson.Data;
import com.jd.read.comics.reader.ComicsPaths;
import com.jd.read.comics.request.GetComicsImageListEvent;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取漫画图片列表
 */
@Route(path = "/comics/GetComicsImageListEvent")
public class GetComicsImageListAction extends BaseDataAction<GetComicsImageListEvent> {

    /**
     * 请求漫画的图片列表
     * 1. 先查本地，本地存在走快速显示数据
     * 2. 查网络，更新或者第一次查，网络查询后更新显示
     *
     * @param event GetComicsImageListEvent   获取漫画的图片列表事件
     */
    @Override
    public void doAction(final GetComicsImageListEvent event) {
        String[] chapterIds = event.getImageNames();
        // getImageNames carries the chapter IDs. A null or empty array fails at once, which also
        // guarantees that requestImageList has at least one ID to join.
        if (chapterIds == null || chapterIds.length <= 0) {
            onRouterFail(event.getCallBack(), -1, "chapterIds is null");
            return;
        }

        boolean isLoadLocal;
        boolean networkConnected = NetWorkUtils.isNetworkConnected(app);
        // Only a thumbnail request while online skips the cache. Every other case, including a
        // thumbnail request while offline, reads local files first.
        if (event.isWithThumbnail() && networkConnected) {
            isLoadLocal = false;
        } else {
            isLoadLocal = true;
        }

        if (isLoadLocal) {
            Map<String, List<ComicsImage>> result = new HashMap<>();

            for (String chapterId : chapterIds) {
                String imagesFile = ComicsPaths.getImagesFile(event.getBookId(), chapterId);
                File file = new File(imagesFile);
                if (file.exists()) {
                    try {
                        String content = FileUtils.readFile(file);
                        if (!TextUtils.isEmpty(content)) {
                            List<ComicsImage> images = parsePageJson(chapterId, content);
                            // A chapter counts as cached only if its file parses to at least one
                            // image. Missing, empty or broken files are skipped, not reported.
                            if (images != null && images.size() > 0) {
                                result.put(chapterId, images);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (networkConnected) {
                // Online, the cache is used only when every requested ID was found. Duplicate IDs
                // collapse into one map key, so ["c1","c1"] yields one entry against a length of 2
                // and goes to the network. Offline, any non-empty partial result is returned, and
                // an empty one still goes on to the network request.
                if (result.size() == chapterIds.length) {
                    onRouterSuccess(event.getCallBack(), result);
                    return;
                }
            } else {
                if (result.size() > 0) {
                    onRouterSuccess(event.getCallBack(), result);
                    return;
                }
            }
        }

        requestImageList(event);
    }

    /**
     * 获取网络页面图片列表
     *
     * @param event GetComicsImageListEvent   获取批量获取漫画的图片信息的事件参数
     */
    private void requestImageList(final GetComicsImageListEvent event) {
        String ebookId = event.getBookId();

        String url = ApiUrls.comicDownloadUrl + ebookId;

        String[] chapterIds = event.getImageNames();
        StringBuilder builder = new StringBuilder();
        // The IDs are joined with commas and no trailing separator: ["a","b","c"] gives "a,b,c",
        // and a single ID skips the loop and gives "a".
        for (int i = 0; i < chapterIds.length - 1; i++) {
            builder.append(chapterIds[i]);
            builder.append(",");
        }
        builder.append(chapterIds[chapterIds.length - 1]);

        Map<String, String> headers = new HashMap<>();

        // The book ID and the joined chapter IDs are sent as request headers, while the URL
        // carries only the book ID.
        headers.put("ebookId", ebookId);
        headers.put("chapter_ids", builder.toString());

        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = url;
        requestBundle.headers = headers;
        requestBundle.useCache = false;

        RequestHelper.getWithParams(requestBundle, new ImageListCallback(this, event));
    }

    /**
     * 解析网络的JSON数据
     * 1. 解析页面数据，获取chapter id与 页面数据的映射关系
     * 2. 将页面的信息数据返回
     * 3. 保存页面数据到本地
     *
     * @param event    GetComicsImageListEvent 获取漫画的图片列表请求事件
     * @param content  String      JSON的内容
     */
    void parseImageList(GetComicsImageListEvent event, String content) {
        if (TextUtils.isEmpty(content)) {
            onRouterFail(event.getCallBack(), -1, "data is null");
            return;
        }

        ComicsImageJson json = JsonUtils.parseObject(content, ComicsImageJson.class);
        if (json == null) {
            onRouterFail(event.getCallBack(), -1, "data is null");
            return;
        }

        int resultCode = json.getResultCode();
        Data data = json.getData();

        if (resultCode != 0 || data == null) {
            onRouterFail(event.getCallBack(), resultCode, "resultCode:" + resultCode);
            return;
        }

        List<ComicChapterInfo> list = data.getChapters();

        // An empty chapter list is a failure, but chapters without pages are only skipped below. A
        // response whose chapters all lack pages therefore succeeds with an empty map.
        if (CollectionUtils.isEmptyCollection(list)) {
            onRouterFail(event.getCallBack(), resultCode, "LIST IS EMPTY");
            return;
        }

        Map<String, List<ComicsImage>> result = new HashMap<>();

        ComicChapterInfo comicChapterInfo;
        String chapterId;
        for (int i = 0, count = list.size(); i < count; i++) {
            comicChapterInfo = list.get(i);
            chapterId = comicChapterInfo.getChapterId();

            List<Pages> pagesList = comicChapterInfo.getPages();
            if (CollectionUtils.isEmptyCollection(pagesList)) {
                continue;
            }

            result.put(chapterId, buildComicsImages(chapterId, pagesList.toArray(new Pages[pagesList.size()])));

            String imagesFile = ComicsPaths.getImagesFile(event.getBookId(), chapterId);
            File file = new File(imagesFile);
            // A thumbnail request overwrites the cached page file; otherwise only missing files
            // are written. A failed write is logged, and the chapter still appears in the result.
            if (event.isWithThumbnail() || !file.exists()) {
                content = JsonUtils.toJson(pagesList);
                try {
                    FileUtils.writeFile(file, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        onRouterSuccess(event.getCallBack(), result);
    }

    /**
     * 解析JSON的数据到页面数据列表
     * @param chapterId     String  章节的ID
     * @param content       String  JSON内容
     * @return List 漫画的图片基本信息
     */
    private List<ComicsImage> parsePageJson(String chapterId, String content) {
        // The cached file holds the JSON array written from a Pages list, and it is read back here
        // as a Pages array.
        Pages[] list = (Pages[]) JsonUtils.fromJsonArray(content, TypeToken.getArray(Pages.class));
        return buildComicsImages(chapterId, list);
    }

    /**
     * 构建图片的基本数据
     * @param chapterId String 章节ID
     * @param list      Pages[]  页面列表
     * @return List 漫画的图片基本信息
     */
    private List<ComicsImage> buildComicsImages(String chapterId, Pages[] list) {
        List<ComicsImage> images = new ArrayList<>();

        // A null array yields an empty list, which doAction then treats as not cached.
        if (list != null) {
            ComicsImage image;
            for (int i = 0; i < list.length; i++) {
                Pages pages = list[i];

                image = new ComicsImage();
                image.setDecryptKey(pages.getDecryptKey());
                image.setImgUrl(pages.getUrl());
                // The page index is the position within this chapter, starting at 0, and every
                // image is marked readable.
                image.setOnePageIndex(i);
                image.setChapterId(chapterId);
                image.setWidth(pages.getWidth());
                image.setHeight(pages.getHeight());
                image.setCanRead(true);

                images.add(image);
            }
        }

        return images;
    }
}

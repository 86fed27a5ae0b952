/*
 * Handles the response to the comic detail request. On success it fills a ComicsInfo from the
 * "data" object and saves it as JSON to the book's info file for later reads. In every case it
 * then hands a ComicsInfo to GetComicsChapterAction.loadChapterList, so the chapter-list step
 * always follows. On network failure the info passed on is empty, so the chapter list still loads
 * without detail fields.
 */
package com.jd.read.comics.action;

import com.jd.read.comics.model.ComicsInfo;
import com.jd.read.comics.reader.ComicsPaths;
import com.jd.read.comics.request.GetComicsChapterEvent;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取漫画信息的请求回调
 */
class ChapterInfoCallback extends ParamCallback {

    /**
     * 加载图书信息的处理
     */
    final GetComicsChapterAction action;

    /**
     * 获取图书信息的请求
     */
    final GetComicsChapterEvent request;

    /**
     * 初始化图书回调实例
     * @param action GetComicsChapterAction 加载图书信息的处理
     * @param request 获取图书信息的请求
     */
    ChapterInfoCallback(GetComicsChapterAction action, GetComicsChapterEvent request) {
        this.action = action;
        this.request = request;
    }

    /**
     * 网络失败
     *
     * @param statusCode HTTP状态码
     * @param headers    响应Header
     * @param throwable  失败异常
     */
    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.loadChapterList(request, new ComicsInfo());
    }

    /**
     * 网络请求成功,来自服务器,到此证明服务器请求成功
     *
     * @param statusCode HTTP状态码
     * @param headers    响应头
     * @param body       响应内容
     */
    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        ComicsInfo comicsInfo = new ComicsInfo();
        // The book ID is set before parsing so that it is present even when result_code is
        // non-zero or parsing throws part way.
        comicsInfo.setBookId(request.getChapterId());
        try {
            final JSONObject json = new JSONObject(body);
            if (json.getInt("result_code") == 0) {
                JSONObject jsonData = json.getJSONObject("data");
                String info = jsonData.getString("info");
                comicsInfo.setName(jsonData.getString("name"));
                comicsInfo.setCoverUrl(jsonData.getString("image_url"));
                comicsInfo.setSupportHorizontal(jsonData.optInt("horizontal", 0) == 1);
                comicsInfo.setSummary(info);

                List<String> sortArray = new ArrayList<>();
                JSONArray array = jsonData.getJSONArray("second_catid");
                JSONArray thirdCategories = jsonData.getJSONArray("third_catid");

                // Only the first entry of each category array is kept, so sortArray holds at most
                // two names: the second-level one first, then the third-level one.
                if (array.length() > 0) {
                    String name = array.getJSONObject(0).getString("name");
                    sortArray.add(name);
                }

                if (thirdCategories.length() > 0) {
                    String name = thirdCategories.getJSONObject(0).getString("name");
                    sortArray.add(name);
                }

                comicsInfo.setSortArray(sortArray);

                body = JsonUtils.toJson(comicsInfo);

                // The file is written only when result_code is 0. GetComicsChapterAction.doAction
                // reads it back on the next request and skips this network call.
                FileUtils.writeFile(new File(ComicsPaths.getInfoFile(request.getChapterId())), body);
            }
        } catch (Exception e) {
            // A missing key or malformed body lands here, and whatever fields were already set are
            // still passed on below.
            e.printStackTrace();
        }

        action.loadChapterList(request, comicsInfo);
    }
}

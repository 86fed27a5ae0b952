/*
 * Tells a caller whether a book chapter can be downloaded. doAction validates the id and the
 * network, reads the catalog cache entry only if it was visited within the last minute, and loads
 * the user's book row; when both cached JSON and a chapter id exist it decides locally with
 * isChapterDownloadable, otherwise it requests download info and hands the response to
 * CheckPublicBookCallback. isChapterDownloadable parses the response, stores it in the cache for
 * 180 seconds, and either syncs the row's source with download_type (no chapter id) or matches the
 * chapter against its trial and non-trial lists.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.weltetia.app.reader.data.DrmTools;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.event.book.BookInfoRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.BookIdParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/CheckPublicBookEvent")
public class CheckPublicBookAction extends BaseDataAction<BookInfoRequest> {
    @Override
    public void doAction(BookInfoRequest event) {
        Long bookId = event.getBookId();
        String chapterId = event.getChapterId();
        // A null id fails with code 601 and no network fails with 600, before any cache or
        // database access.
        if (bookId == null) {
            onRouterFail(event.getCallBack(), 601, "参数异常");
            return;
        }
        if (!NetWorkUtils.isNetworkConnected(app)) {
            onRouterFail(event.getCallBack(), 600, "网络异常");
            return;
        }

        //获得一分钟内有效的本地缓存
        String cacheLimit = NovelEpubWriter.catalogFileName(String.valueOf(bookId));
        String cacheJson;
        // Example: last visit 45000 ms ago gives 45000 < 60000, so the cached string is used; at
        // 61000 ms cacheJson is null and the network is asked.
        long readTime = System.currentTimeMillis() - CacheHelper.getLastVisitTime(cacheLimit);
        if (readTime < 60000L) {
            cacheJson = CacheHelper.getString(cacheLimit);
        } else {
            cacheJson = null;
        }

        BookRepository bookRepository = new BookRepository(app);
        JDBook jdBook = bookRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        // A missing row also fails with 601, after the cache has been read.
        if (jdBook == null) {
            onRouterFail(event.getCallBack(), 601, "jdBook is null");
            return;
        }

        //本地缓存有效，仅检查是否可下载
        if (!TextUtils.isEmpty(cacheJson) && (!TextUtils.isEmpty(chapterId))) {
            boolean downloadable = isChapterDownloadable(jdBook, chapterId, cacheJson);
            onRouterSuccess(event.getCallBack(), downloadable);
            return;
        }

        //请求网络信息
        requestBookInfo(event, jdBook, chapterId);
    }

    private void requestBookInfo(BookInfoRequest event, JDBook jdBook, String chapterId) {
        String downloadUrl = String.format(ApiUrls.ebookDownloadInfoUrl, jdBook.getBookId());
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = downloadUrl;
        requestBundle.useCache = true;
        // The request is tagged with the book id as a string, and its response may be served from
        // the request cache.
        requestBundle.tag = "" + jdBook.getBookId();
        Map<String, String> headers = new HashMap<>();
        headers.put("hardware_uuid", DrmTools.getDrmKey());
        headers.put("has_cert", "0");
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new CheckPublicBookCallback(this, event, jdBook, chapterId));
    }


    /**
     * Returns false on a non-zero result_code, on any JSONException, and whenever no rule below
     * matches.
     */
    boolean isChapterDownloadable(JDBook book, String chapterId, String cacheJson) {

        List<String> list = new ArrayList<>();
        List<String> trialList = new ArrayList<>();

        try {
            JSONObject body = new JSONObject(cacheJson);
            int resultCode = body.getInt("result_code");
            if (0 != resultCode) {
                return false;
            }

            //更新本地缓存
            CacheHelper.putStringWithLiveTime(NovelEpubWriter.catalogFileName(String.valueOf(book.getBookId())), cacheJson, 180000L);
            JSONObject jsonObject = body.getJSONObject("data");
            int downloadType = jsonObject.getInt("download_type");

            //整本可下载
            if (TextUtils.isEmpty(chapterId)) {
                BaseRepository<JDBook> bookRepository = new BookRepository(app);
                //该书的下载类型与本地不一致时，更新下载类型到数据库
                if (downloadType == 1 && book.getSource() != 1) {
                    book.setSource(1);
                    bookRepository.update(book);
                } else if (downloadType == 2
                        && book.getSource() != 2) {
                    book.setSource(2);
                    bookRepository.update(book);
                }
                //根据网络最新下载类型返回结果
                return 3 == downloadType;
            }

            //分章下载
            JSONArray objJSONArray = jsonObject.getJSONArray("chapter_version_info");
            int length = objJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject chapterObject = objJSONArray.getJSONObject(i);
                String itemChapterId = chapterObject.getString("chapter_id");
                // getString throws if download_url is absent, so every chapter entry must carry it
                // or the whole check returns false.
                chapterObject.getString("download_url");
                int basePackage = chapterObject.getInt("base_package");
                int tryRead = chapterObject.getInt("try_read");
                // A chapter counts as trial when try_read or base_package is 1; all others go to
                // the non-trial list.
                if (tryRead == 1 || basePackage == 1) {
                    trialList.add(itemChapterId);
                } else {
                    list.add(itemChapterId);
                }
            }
            Map<String, Integer> type
                    = NovelEpubWriter.readChapterTypes(NovelEpubWriter.chapterTypeFileName(book.getBookPath()));
            //存在部分下载或整书下载
            if (downloadType == 1
                    || downloadType == 2) {
                // Only chapters present in both lists qualify. Example: trial {a, b} and non-trial
                // {b, c} leave {b}; a request for "B" matches case-insensitively and returns true
                // unless the stored type for "b" matches 0.
                HashSet<String> hashSet = new HashSet<>();
                hashSet.clear();
                hashSet.addAll(trialList);
                hashSet.retainAll(list);
                if (hashSet.size() > 0) {
                    Iterator it = hashSet.iterator();
                    while (it.hasNext()) {
                        String next = (String) it.next();
                        if (chapterId.equalsIgnoreCase(next)) {
                            return !BookIdParser.matchesValue(type.get(next), 0);
                        }
                    }
                }
            } else if (downloadType == 3) {
                // With download_type 3 only the last trial chapter qualifies, and again only if
                // its stored type does not match 0.
                if (trialList.size() > 0 && chapterId.equalsIgnoreCase((String) trialList.get(trialList.size() - 1))
                        && !BookIdParser.matchesValue(type.get(trialList.get(trialList.size() - 1)), 0)) {
                    return true;
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return false;
    }


}

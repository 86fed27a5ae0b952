/*
 * Keeps the purchase flags in the cached chapter catalogue in step with what the user has bought.
 * Given chapter IDs and no forced refresh, it edits the cached file in place and marks those
 * chapters bought. Otherwise it fetches the catalogue again, and PayStatusCallback stores it.
 * Neither path reports back to a caller.
 */
package com.jd.read.comics.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.read.comics.model.ComicsChapterJson;
import com.jd.read.comics.model.ComicsChapterJson.ComicChapterInfo;
import com.jd.read.comics.model.ComicsChapterJson.Data;
import com.jd.read.comics.reader.ComicsPaths;
import com.weltetia.app.reader.router.event.comics.PayStatusRequestEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 更新漫画的章节支付状态的事件,从接口同步此数据
 * 1. 非刷新且章节列表不为空时，更新本地章节文件
 * 2. 否则请求网络更新数据
 *
 */
@Route(path = "/comics/UpdateComicsChapterStatusEvent")
public class UpdateChapterPayStatusAction extends BaseDataAction<PayStatusRequestEvent> {

    @Override
    public void doAction(final PayStatusRequestEvent event) {
        String bookId = event.getBookId();
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        // 刷新请求或者列表为空都需要请求网络
        List<String> chapterIds = event.getChapterIds();
        // A forced refresh or an empty ID list cannot be applied locally, so the whole catalogue
        // is fetched instead.
        if (event.isForceRefresh() || CollectionUtils.isEmptyCollection(chapterIds)) {
            requestPayStatusUpdate(bookId);
            return;
        }

        // The set drops duplicate IDs. Entries are removed as they are matched, so the scan below
        // can stop early.
        LinkedHashSet<String> ids = new LinkedHashSet<>(chapterIds);

        String chapterFile = ComicsPaths.getChapterFile(bookId);
        File file = new File(chapterFile);
        // With no cached catalogue there is nothing to mark, and no network request is made
        // either.
        if (!file.exists()) {
            return;
        }

        try {
            String content = FileUtils.readFile(file);
            if (TextUtils.isEmpty(content)) {
                return;
            }

            ComicsChapterJson json = JsonUtils.parseObject(content, ComicsChapterJson.class);

            if (json == null) {
                return;
            }

            Data data = json.getData();

            if (data != null) {
                List<ComicChapterInfo> infoList = data.getComicChapterInfo();

                if (infoList != null) {
                    String id;
                    for (ComicChapterInfo obj : infoList) {
                        if (ids.size() == 0) {
                            break;
                        }

                        // Try-read and already bought chapters are skipped, and their IDs stay in
                        // the set. For example, with IDs {c2, c5} and chapters c1 (try), c2, c3,
                        // c5, both c2 and c5 are marked, and the loop ends after c5 is matched.
                        if (obj.isTry() || obj.isBuy()) {
                            continue;
                        }

                        id = obj.getChapterId();

                        if (ids.contains(id)) {
                            obj.setBuy(true);
                            ids.remove(id);
                        }
                    }
                }
            }

            // The file is rewritten from the re-serialized object even when no chapter matched or
            // data was missing.
            content = JsonUtils.toJsonString(json);

            FileUtils.writeFile(file, content, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取某本漫画的章节最新列表数据,会到后台继续请求数据
     *
     * @param bookId String 漫画的ID
     */
    private void requestPayStatusUpdate(final String bookId) {
        String url = ApiUrls.ebookCatalogV2Url + bookId;
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = url;
        requestBundle.useCache = false;

        RequestHelper.getWithParams(requestBundle, new PayStatusCallback(this, bookId));
    }

}

/*
 * Answers a sort-data event in two steps: it first hands the caller any cached category tree, then
 * asks the server for a newer one. Team users use cache keys that start with their team id and
 * call the team category endpoint. Other users use fixed keys and the general category endpoint.
 * On either path, a stored version string goes out as a "version" header, and each tree delivered
 * from cache passes through filterAudioCategories.
 */
package com.jd.app.reader.bookstore.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.entity.BSOneSortEntity;
import com.jd.app.reader.bookstore.entity.BSSortEntity;
import com.jd.app.reader.bookstore.events.SortEvent;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/bookstore/BSGetSortDataEvent")
public class BSGetSortDataAction extends BaseDataAction<SortEvent> implements BookStoreActionTag {

    @Override
    public void doAction(SortEvent event) {
        if (UserManager.getInstance().isTeamUser()) {
            loadTobSortData(event);
        } else {
            loadSortData(event);
        }
    }

    private void loadTobSortData(SortEvent event) {
        String teamId = UserManager.getInstance().getTeamId();
        // The team id is prefixed to a fixed suffix, so team id "8" gives
        // "8bookstore_tob_sort_data_v2" and each team keeps its own cache entries.
        String sortDataKey = teamId + "bookstore_tob_sort_data_v2";
        String sortVersionKey = teamId + "bookstore_tob_sort_version_v2";
        String json = CacheHelper.getString(sortDataKey);
        // A cached string that parses is delivered as success at once. A string that fails to
        // parse delivers nothing here, but it still counts as present in the check below.
        if (!TextUtils.isEmpty(json)) {
            BSSortEntity bsSortEntity = JsonUtils.fromJson(json, BSSortEntity.class);
            if (bsSortEntity != null) {
                RouterCallBack callBack = event.getCallBack();
                onRouterSuccess(callBack, filterAudioCategories(bsSortEntity));
            }
        }
        // If the cache is empty and showAll is false, the caller gets -1 and no request is sent.
        // If the cache is present, the request is still sent after the cached success. If showAll
        // is true and the cache is empty, only the request is sent.
        if (!event.isShowAll() && TextUtils.isEmpty(json)) {
            onRouterFail(event.getCallBack(), -1, "");
            return;
        }
        //组装请求 头部
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.teamCategoryListUrl;
        String version = CacheHelper.getString(sortVersionKey);
        if (!TextUtils.isEmpty(version)) {
            Map<String, String> params = new HashMap<>();
            params.put("version", version);
            requestBundle.headers = params;
        }
        // The callback is given both team keys, while loadSortData's callback receives only the
        // action and the event.
        RequestHelper.getWithParams(requestBundle, new SortCacheCallback(this, sortVersionKey, event, sortDataKey));
    }

    /**
     * Follows the same order as loadTobSortData, but with the fixed keys "bookstore_sort_data_v2"
     * and "bookstore_sort_version_v2" and the general endpoint.
     */
    private void loadSortData(SortEvent event) {
        String json = CacheHelper.getString("bookstore_sort_data_v2");
        if (!TextUtils.isEmpty(json)) {
            BSSortEntity bsSortEntity = JsonUtils.fromJson(json, BSSortEntity.class);
            if (bsSortEntity != null) {
                RouterCallBack callBack = event.getCallBack();
                onRouterSuccess(callBack, filterAudioCategories(bsSortEntity));
            }
        }
        if (!event.isShowAll() && TextUtils.isEmpty(json)) {
            onRouterFail(event.getCallBack(), -1, "");
            return;
        }
        //组装请求 头部
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.categoryUrl;
        String version = CacheHelper.getString("bookstore_sort_version_v2");
        if (!TextUtils.isEmpty(version)) {
            Map<String, String> params = new HashMap<>();
            params.put("version", version);
            requestBundle.headers = params;
        }
        RequestHelper.getWithParams(requestBundle, new SortVersionCallback(this, event));
    }

    /**
     * Changes the category list in place and returns the same object; a null entity or null data
     * comes back untouched. The flag defaults to true, so entries are removed only after it has
     * been set to false. Type 2 entries are collected first and removed afterwards, because
     * removing inside the for-each loop would throw ConcurrentModificationException. For example,
     * types [1,2,1,2] with the flag false become [1,1].
     */
    final BSSortEntity filterAudioCategories(BSSortEntity sortEntity) {
        if (sortEntity != null && sortEntity.getData() != null) {

            boolean showAudio = SpUtils.getBoolean(BaseApplication.getJDApplication(), SpKey.SHOW_AUDIO, true);

            List<BSOneSortEntity> categoryList = sortEntity.getData().getCategoryList();
            if (categoryList != null && !showAudio) {
                List<BSOneSortEntity> toDele = new ArrayList<>();
                for (BSOneSortEntity bsOneSortEntity : categoryList) {
                    if (bsOneSortEntity.getType() == 2) {
                        toDele.add(bsOneSortEntity);
                    }
                }
                categoryList.removeAll(toDele);
            }
        }
        return sortEntity;
    }
}

/*
 * Handles the web-fiction chapter catalog response for BookDetailWebFictionCatalogActivity. On
 * success it swaps in the chapter list and hides the empty layout, or shows the no-network state
 * if the list is null or empty; on failure it shows the no-network state. After every success,
 * even an empty one, it reloads limited-free data from the "limit_time" cache entry and stores
 * this book's entry on the activity.
 */
package com.weltetia.app.reader.bookdetail;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.entity.reader.NetNovelLimitFreeMap;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.main.NetNovelCatalogEvent;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.List;

class BookDetailWebFictionCatalogCallback extends NetNovelCatalogEvent.NetChapterCallback {

    final BookDetailWebFictionCatalogActivity activity;


    BookDetailWebFictionCatalogCallback(BookDetailWebFictionCatalogActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<NetNovelChapter> netNovelChapters) {
        // A response that arrives after the activity is destroyed is dropped, so no view or field
        // of a torn-down screen is touched.
        if (activity.isActivityDestroyed())
            return;

        if(null!=netNovelChapters&&netNovelChapters.size()>0){
            activity.replaceChapters(netNovelChapters);
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        }else{
            // An empty chapter list is shown to the user the same way as a failed request.
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }

        //更新限免信息
        String limitTime = CacheHelper.getString("limit_time");
        NetNovelLimitFreeMap data = null;
        // An empty cache string skips parsing, and a failed parse or missing entry falls back to
        // an empty map, so the lookup below never runs on null.
        if (!TextUtils.isEmpty(limitTime))
              data = JsonUtils.fromJson(limitTime, NetNovelLimitFreeMap.class);
        if(data==null){
            data = new NetNovelLimitFreeMap();
        }
        // The numeric id is turned into a string key; for example, ebookId 123 is looked up as
        // "123".
        activity.limitFreeInfo =  data.getNetNovelLimitFree(activity.ebookId+"");
    }

    @Override
    public void onFail(int errorCode, String msg) {
        if (activity.isActivityDestroyed())
            return;
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);

    }


}

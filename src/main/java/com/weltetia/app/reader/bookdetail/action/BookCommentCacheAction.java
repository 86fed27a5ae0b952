/*
 * Serves the comment cache route: each request carries an operation code, a key and content, and
 * the action stores, deletes or reads a string in CacheHelper, then answers through the request's
 * callback.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.BookCommentCacheRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import com.weltetia.app.reader.tools.util.StringUtils;

/*
 * 评论专用的cache管理工具，所有缓存的操作都通过本事件来进行
 * 1. 保存评论信息
 * 2. 获取评论信息
 * 3. 删除缓存的评论信息
 */
@Route(path = "/bookdetail/BookCommentCacheEvent")
public class BookCommentCacheAction extends BaseDataAction<BookCommentCacheRequest> {
    @Override
    public void doAction(BookCommentCacheRequest event) {
        int operation = event.getType();
        String key = event.getCacheKey();
        String value = event.getContent();

        // An empty key ends early with success and echoes the key back before the operation code
        // is checked, so even an unsupported code reports success in that case.
        if (StringUtils.isEmpty(key)) {
            onRouterSuccess(event.getCallBack(), key);
            return;
        }

        // 0：保存，1：删除，2：获取
        switch (operation) {
            case 0:
                CacheHelper.putString(key, value);
                onRouterSuccess(event.getCallBack(), key);
                break;
            case 1:
                CacheHelper.deleteEntry(key);
                onRouterSuccess(event.getCallBack(), key);
                break;
            case 2:
                // A read returns the cached string itself as the result, while a save or a delete
                // returns the key.
                onRouterSuccess(event.getCallBack(), CacheHelper.getString(key));
                break;
            default:
                onRouterFail(event.getCallBack(), -1, "不支持的操作");
        }
    }
}

/*
 * Answers whether a book may be read aloud. Offline it returns the ReaderPermission cached under
 * "CanReadKey" plus the parsed book id; online it requests the read info for that id and passes
 * the same cache key to CheckTTSCallback with the event.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.read.engine.entity.ReaderPermission;
import com.weltetia.app.reader.router.event.read.CheckTTSEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.JsonUtils;

@Route(path = "/main/CheckTTSEvent")
public class CheckTTSAction extends BaseDataAction<CheckTTSEvent> {
    @Override
    public void doAction(CheckTTSEvent event) {
        long bookId = BookIdParser.parseBookId(event.getBookId());
        String ttsKey = "CanReadKey" + bookId;

        //网络异常，返回缓存或默认状态
        if (!NetWorkUtils.isNetworkConnected(app)) {
            String ttsValue = CacheHelper.getString(ttsKey);
            ReaderPermission permission = JsonUtils.fromJson(ttsValue, ReaderPermission.class);
            // A missing or unparsable cache entry falls back to a permission built with (true,
            // true), so offline checks always report success.
            if (permission == null){
                permission = new ReaderPermission(true, true);
            }
            onRouterSuccess(event.getCallBack(), permission);
            return;
        }

        RequestBundle requestBundle = new RequestBundle();
        // The parsed numeric id, not the event's raw value, is formatted into the read URL.
        requestBundle.url = String.format(ApiUrls.ebookReadUrl, bookId);
        RequestHelper.getWithParams(requestBundle, new CheckTTSCallback(this, event, bookId, ttsKey));
    }
}

/*
 * Fetches lite ebook info for the book named by the event key, for its time-limited status.
 * Nothing is sent and no callback runs when the device is offline. The key is parsed into a
 * numeric id, which goes into the request URL, the request tag and NetLimitTimeCallback.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.command.GetNetLimitTimeEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.BookIdParser;

@Route(path = "/bookshelf/GetNetLimitTimeEvent")
public class GetNetLimitTimeAction extends BaseDataAction<GetNetLimitTimeEvent> {

    @Override
    public void doAction(GetNetLimitTimeEvent event) {
        if (!NetWorkUtils.isNetworkConnected(app)) {
            return;
        }
        long documentId = BookIdParser.toBookId(event.getKey());
        String requestUrl = String.format(ApiUrls.ebookLiteUrl, documentId);
        RequestBundle bundle = new RequestBundle();
        bundle.url = requestUrl;
        // Adding the id gives each book its own tag, so requests for different books can be told
        // apart.
        bundle.tag = "/bookshelf/GetNetLimitTimeEvent" + documentId;
        RequestHelper.getWithParams(bundle, new NetLimitTimeCallback(this, documentId));
    }
}

/*
 * Loads a comic book's catalogue through an uncached GET to the V2 catalogue URL, but only when
 * the device reports a network connection.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.ComicBookCatalogRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/bookdetail/ComicBookCatalogEvent")
public class ComicBookCatalogAction extends BaseDataAction<ComicBookCatalogRequest> {

    @Override
    public void doAction(ComicBookCatalogRequest event) {
        // Without a connection the action fails at once with code -1 and sends no request.
        if (!NetWorkUtils.isNetworkConnected(app)) {
            onRouterFail(event.getCallBack(), -1, "network is not connect");
            return;
        }

        String ebookIds = event.getEbookId();
        // The id text from the request is appended as given, with no formatting or encoding step
        // in between.
        String ebookIdUrl = com.weltetia.app.reader.tools.network.ApiUrls.ebookCatalogV2Url + ebookIds;

        RequestBundle options = new RequestBundle();
        options.url = ebookIdUrl;
        options.useCache = false;

        RequestHelper.getWithParams(options, new ComicCatalogHandler(this, event));
    }
}

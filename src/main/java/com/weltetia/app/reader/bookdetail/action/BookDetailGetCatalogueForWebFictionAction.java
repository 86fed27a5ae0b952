/*
 * Requests the chapter catalogue for a web-fiction ebook with an uncached GET to the netCatalogUrl
 * template formatted with the ebook id, and passes this action and the request to
 * WebFictionCatalogueHandler.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.CatalogueForWebFictionRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/bookdetail/getCatalogueForWebFiction")
public class BookDetailGetCatalogueForWebFictionAction extends BaseDataAction<CatalogueForWebFictionRequest> {

    @Override
    public void doAction(CatalogueForWebFictionRequest event) {
        Long ebookId = event.getEbookId();
        String realUrl = String.format(ApiUrls.netCatalogUrl, ebookId);

        RequestBundle options = new RequestBundle();
        options.url = realUrl.toString();
        options.useCache = false;
        // The tag reuses the route path, matching the publishing catalogue action.
        options.tag = "/bookdetail/getCatalogueForWebFiction";

        RequestHelper.getWithParams(options, new WebFictionCatalogueHandler(this, event));
    }
}

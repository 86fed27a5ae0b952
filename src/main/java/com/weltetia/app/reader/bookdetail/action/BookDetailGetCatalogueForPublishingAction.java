/*
 * Requests the catalogue of a published ebook with an uncached GET to the catalogue template
 * formatted with the ebook id, and hands the response to PublishCatalogueHandler along with this
 * action and the request.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.BookCatalogRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/bookdetail/getCatalogueForPublishing")
public class BookDetailGetCatalogueForPublishingAction extends BaseDataAction<BookCatalogRequest> {

    @Override
    public void doAction(BookCatalogRequest event) {
        Long ebookId = event.getEbookId();
        String realUrl = String.format(com.weltetia.app.reader.tools.network.ApiUrls.ebookCatalogUrl, ebookId);

        RequestBundle options = new RequestBundle();
        options.url = realUrl.toString();
        options.useCache = false;
        // The tag carries the same path as the route annotation.
        options.tag = "/bookdetail/getCatalogueForPublishing";

        RequestHelper.getWithParams(options, new PublishCatalogueHandler(this, event));
    }
}

/*
 * Requests books recommended alongside one ebook through an uncached GET to the recommendation
 * template formatted with the ebook id, and the response goes to RecommendBooksHandler.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.RecommendBooksRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/bookdetail/getRecommendBooks")
public class BookDetailGetRecommendBookAction extends BaseDataAction<RecommendBooksRequest> {
    @Override
    public void doAction(RecommendBooksRequest event) {
        Long ebookId = event.getEbookId();
        String realUrl = String.format(com.weltetia.app.reader.tools.network.ApiUrls.ebookRecommendUrl, ebookId);

        RequestBundle options = new RequestBundle();
        // Concatenating with an empty string leaves the already formatted URL unchanged.
        options.url = "" + realUrl;
        options.useCache = false;
        options.tag = "/bookdetail/getRecommendBooks";

        RequestHelper.getWithParams(options, new RecommendBooksHandler(this, event));
    }
}

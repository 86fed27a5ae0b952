/*
 * Fetches the detail info of one ebook with an uncached GET and hands the response to
 * BookInfoHandler.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.BookDetailInfoRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/bookdetail/getDetailInfo")
public class BookDetailGetInfoAction extends BaseDataAction<BookDetailInfoRequest> {

    @Override
    public void doAction(BookDetailInfoRequest event) {
        Long ebookId = event.getEbookId();

        RequestBundle options = new RequestBundle();
        // Unlike the template-based actions, this one appends the id directly to the path prefix,
        // so id 1001 gives the prefix followed by 1001.
        options.url = ApiUrls.ebookPathUrl + ebookId;
        options.useCache = false;
        options.tag = "/bookdetail/getDetailInfo";

        RequestHelper.getWithParams(options, new BookInfoHandler(this, event));
    }
}

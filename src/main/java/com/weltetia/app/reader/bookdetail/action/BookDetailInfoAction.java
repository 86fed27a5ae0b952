/*
 * Requests book detail info the same way as the audio action: same URL template, same path and no
 * login. It differs only in taking a BookDetailParam and in having its response handled by
 * BookDetailInfoCallback.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.BookDetailParam;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.HttpUploader;
import com.weltetia.app.reader.tools.network.RequestParams;

public class BookDetailInfoAction extends BaseDataAction<BookDetailParam> {

    @Override
    public void doAction(BookDetailParam bookDetailParam) {
        Long ebookId = bookDetailParam.getEbookId();
        String url = String.format(ApiUrls.BOOK_DETAIL_INFO_URL, ebookId);
        RequestParams requestParams = new RequestParams();
        // Calling toString on a String returns that same string, so the url is stored unchanged.
        requestParams.url = url.toString();
        requestParams.needLogin = false;
        requestParams.path = "/bookdetail/getDetailInfo";
        HttpUploader.request(requestParams, new BookDetailInfoCallback(this, bookDetailParam));
    }
}

/*
 * Requests a book's detail info for the ebook id in an AudioBookDetailParam. The id is formatted
 * into BOOK_DETAIL_INFO_URL, and the request is sent without login under the
 * /bookdetail/getDetailInfo path.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.weltetia.app.reader.bookdetail.event.AudioBookDetailParam;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.HttpUploader;
import com.weltetia.app.reader.tools.network.RequestParams;

public class AudioBookDetailGetInfoAction extends BaseDataAction<AudioBookDetailParam> {
    @Override
    public void doAction(AudioBookDetailParam bookDetailParam) {
        Long ebookId = bookDetailParam.getEbookId();
        String url = String.format(ApiUrls.BOOK_DETAIL_INFO_URL, ebookId);
        RequestParams requestParams = new RequestParams();
        requestParams.url = url;
        requestParams.needLogin = false;
        requestParams.path = "/bookdetail/getDetailInfo";
        // The callback receives both this action and the original param, so the response can be
        // handled together with the request that produced it.
        HttpUploader.request(requestParams, new AudioBookDetailInfoCallback(this, bookDetailParam));
    }
}

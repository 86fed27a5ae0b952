/*
 * Submits a written book review by posting the caller-built JSON payload to the ebook's comment
 * URL, formatted from the ebook id, with caching off.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.SubmitCommentRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONObject;

//发表评论: /bookdetail/bookReview/writeToSend
@Route(path = "/bookdetail/bookReview/writeToSend")
public class BookDetailWriteBookReviewAction extends BaseDataAction<SubmitCommentRequest> {
    @Override
    public void doAction(SubmitCommentRequest event) {
        long ebookId = event.getEbookId();
        JSONObject json = event.getPayload();
        String realUrl = String.format(com.weltetia.app.reader.tools.network.ApiUrls.ebookCommentUrl, ebookId);

        RequestOptions options = new RequestOptions();
        options.url = realUrl.toString();
        // The payload is sent in its string form, so whoever built the request decides the whole
        // shape of the review body.
        options.encoding = json.toString();
        options.useCache = false;
        options.body = "/bookdetail/bookReview/writeToSend";

        // WriteBookReviewHandler gets this action and the request to report the outcome.
        RequestHelper.postWithParams(options, new WriteBookReviewHandler(this, event));
    }
}

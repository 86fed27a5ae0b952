/*
 * Removes a book from the recently read list, routed at /personalcenter/RecentlyReadList/delete.
 * The ebook id is formatted into ApiUrls.recentDeleteUrl, a JSON body with the book and document
 * ids is posted, and RecentlyReadDeleteCallback handles the reply.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.DeleteRecentlyReadRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.BodyRequest;
import com.weltetia.app.reader.tools.network.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/personalcenter/RecentlyReadList/delete")
public class PersonalCenterRecentlyReadDeleteAction extends BaseDataAction<DeleteRecentlyReadRequest> {

    @Override
    public void doAction(final DeleteRecentlyReadRequest param) {
        Long ebookId = param.getEbookId();
        // The same ebook id appears twice: in the URL built here and as book_id in the body below.
        String url = String.format(ApiUrls.recentDeleteUrl, ebookId);

        final BodyRequest bodyRequest = new BodyRequest();
        bodyRequest.url = url.toString();
        bodyRequest.useCache = false;
        bodyRequest.tag = "/bookdetail/bookReview/delete";

        JSONObject object = new JSONObject();
        // If a put throws JSONException, the trace is only printed, and the body is sent with the
        // fields added before the exception.
        try {
            object.put("book_id", param.getEbookId());
            object.put("document_id", param.getDocumentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bodyRequest.body = object.toString();
        RequestHelper.postBody(bodyRequest, new RecentlyReadDeleteCallback(this, param));
    }
}

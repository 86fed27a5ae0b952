/*
 * Router action that adds a book to a recommendation column or removes it, choosing by the event's
 * delete flag. It checks connectivity, builds a JSON body, POSTs it to the recommend operate URL
 * and hands the reply to OperateColumnsResponseHandler. Offline requests fail at once with -1.
 */
package com.jd.app.reader.tob.recommend.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/tob/OperateRecommendColumnsEvent")
public class OperateRecommendColumnsAction extends BaseDataAction<OperateRecommendColumnsEvent> {

    public OperateRecommendColumnsAction() {
    }

    @Override
    public void doAction(final OperateRecommendColumnsEvent request) {
        if (!NetWorkUtils.isNetworkAvailable(app)) {
            onRouterFail(request.getCallBack(), -1, "data error");
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.url = ApiUrls.recommendOperateUrl;
        JSONObject json = new JSONObject();
        // Removing a book needs its column entry id; adding one sends the message and signature
        if (request.isDelete()) {
            try {
                json.put("delete", 1);
                json.put("column_book_id", request.getColumnBookId());
                json.put("column_id", request.getColumnId());
                json.put("ebook_id", request.getEbookId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                json.put("delete", 0);
                json.put("column_id", request.getColumnId());
                json.put("ebook_id", request.getEbookId());
                // sent_msg and reco_sign may be null. JSONObject.put with a null value removes the
                // key, so an unset signature is left out of the body.
                json.put("sent_msg", request.getSentMsg());
                json.put("reco_sign", request.getRecoSign());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        requestOptions.encoding = json.toString();

        RequestHelper.postWithParams(requestOptions, new OperateColumnsResponseHandler(this, request));
    }

}

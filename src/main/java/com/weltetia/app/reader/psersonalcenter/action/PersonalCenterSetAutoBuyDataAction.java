/*
 * Turns auto-buy on or off for one ebook, routed at
 * /personalcenter/PersonalCenterSetAutoBuyDataEvent. The ebook id and the auto-buy value are
 * posted as JSON to ApiUrls.autoBuyUrl. SetAutoBuyCallback handles the reply.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.pay.AutoBuyDataParams;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/personalcenter/PersonalCenterSetAutoBuyDataEvent")
public class PersonalCenterSetAutoBuyDataAction extends BaseDataAction<AutoBuyDataParams> {
    @Override
    public void doAction(final AutoBuyDataParams event) {
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.autoBuyUrl;
        options.useCache = false;
        options.body = options.url;

        JSONObject object = new JSONObject();

        // A JSONException is only printed, so the request still goes out with the fields added
        // before the exception.
        try {
            object.put("ebook_id", event.getEbookId());
            object.put("auto_buy", event.getAutoBuy());
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        options.encoding = object.toString();
        RequestHelper.postWithParams(options, new SetAutoBuyCallback(this, event));
    }
}

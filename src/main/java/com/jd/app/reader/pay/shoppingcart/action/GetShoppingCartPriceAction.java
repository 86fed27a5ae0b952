/*
 * Handles "/pay/GetShoppingCartPriceEvent" by posting the chosen ids to the cart detail URL, each
 * wrapped as an object with an ebook_id and a count of "1". PriceResponseHandler handles the
 * reply.
 */
package com.jd.app.reader.pay.shoppingcart.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.shoppingcart.event.GetCartPriceEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pay/GetShoppingCartPriceEvent")
public class GetShoppingCartPriceAction extends BaseDataAction<GetCartPriceEvent> {
    @Override
    public void doAction(GetCartPriceEvent request) {
        Object[] ids = request.getIds();
        // Only null returns early; an empty array still sends "[]", unlike the add and delete
        // actions.
        if(ids == null){
            return;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < ids.length; i++) {
            JSONObject jo = new JSONObject();
            try {
                // For id 123 the object gets ebook_id "123" and count "1"; both values are sent as
                // strings.
                jo.put("ebook_id", ids[i].toString());
                jo.put("count", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(jo);
        }
        RequestOptions refreshPriceRequestBundle = new RequestOptions();
        refreshPriceRequestBundle.url = ApiUrls.cartDetailUrl;
        refreshPriceRequestBundle.encoding = array.toString();
        RequestHelper.postWithParams(refreshPriceRequestBundle, new PriceResponseHandler(this,request));
    }
}

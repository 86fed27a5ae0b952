/*
 * Asks for order pay details for one or more books. Each book id becomes a cart line with a count
 * of one, and an optional chosen coupon is added. The JSON is posted to the order pay detail
 * endpoint, and PayForPublishHandler takes the reply.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.event.pay.PayForPublishRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pay/PayForPublishEvent")

public class PayForPublishAction extends BaseDataAction<PayForPublishRequest> {
    @Override
    public void doAction(final PayForPublishRequest event) {
        long[] ebookIds = event.getEbookIds();
        // A null or empty id array ends the action with no request and no callback result.
        if (ebookIds == null || ebookIds.length == 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < ebookIds.length; i++) {
                JSONObject json = new JSONObject();
                json.put("ebook_id", ebookIds[i]);
                // The count is sent as the string "1", not as a number.
                json.put("count", "1");
                array.put(json);
            }
            // For ids {7, 9} the carts array holds two lines: ebook_id 7 and ebook_id 9, each with
            // count "1".
            jsonObject.put("carts", array);
            Long selectedUserCouponId = event.getSelectedUserCouponId();
            // When no coupon is chosen, the coupon key is left out entirely rather than sent as
            // null.
            if(selectedUserCouponId != null) {
                jsonObject.put("selected_user_coupon_id", selectedUserCouponId);
            }
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the body is sent as far as it was
            // built; a failure inside the loop leaves out the carts key.
            e.printStackTrace();
        }
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.orderPayDetailUrl;
        options.useCache = true;
        options.encoding = jsonObject.toString();
        RequestHelper.postWithParams(options, new PayForPublishHandler(this, event));
    }
}

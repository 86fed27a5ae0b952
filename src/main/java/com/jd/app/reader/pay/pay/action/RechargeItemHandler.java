/*
 * Turns the server's list of recharge options into RechargeItemEntity wrappers and reports the
 * list through the action's onRouterSuccess. A network failure, an unparsable body, a nonzero code
 * or missing data all report null instead.
 */
package com.jd.app.reader.pay.pay.action;

import com.jd.app.reader.pay.entity.RechargeItemEntity;
import com.jd.app.reader.pay.entity.RechargeItemServerEntity;
import com.jd.app.reader.pay.pay.event.GetRechargeItemEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Headers;

class RechargeItemHandler extends ParamCallback {
    final GetRechargeItemAction action;
    final GetRechargeItemEvent request;

    RechargeItemHandler(GetRechargeItemAction action, GetRechargeItemEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int type, Headers headers, Throwable throwable) {
        action.onRouterSuccess(request.getCallBack(), null);
    }

    @Override
    public void onSuccess(int type, Headers headers, String result) {
        RechargeItemServerEntity entity = JsonUtils.fromJson(result, RechargeItemServerEntity.class);
        if (entity != null && entity.getResultCode() == 0 && entity.getData() != null) {
            // The wrappers keep the server's order. An empty data list yields an empty list, not
            // null, so callers can tell "no options" apart from a failure.
            ArrayList<RechargeItemEntity> list = new ArrayList<>();
            Iterator<RechargeItemServerEntity.DataBean> iterator = entity.getData().iterator();
            while (iterator.hasNext()) {
                RechargeItemEntity item = new RechargeItemEntity();
                item.setDataBean(iterator.next());
                // Every item starts unselected, and selection is left to the caller.
                item.setSelected(false);
                list.add(item);
            }
            action.onRouterSuccess(request.getCallBack(), list);
        } else {
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }
}

/*
 * Handles the reply to a request for the user's auto-buy book list. It turns the reply into a set
 * of ebook id strings for the caller and stores that set in shared preferences under
 * SpKey.AUTO_BUY_BOOK_LIST. Every outcome, including a network failure, goes to onRouterSuccess,
 * and null means no list was obtained.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.data.entity.pay.AutoBuyBookInfoEntity;
import com.weltetia.app.reader.data.entity.pay.AutoBuyListEntity;
import com.weltetia.app.reader.router.event.purchase.AutoBuyStateEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;

class AutoBuyBookListCallback extends ParamCallback {
    final GetAutoBuyBookDataAction action;
    final AutoBuyStateEvent request;

    AutoBuyBookListCallback(final GetAutoBuyBookDataAction action, final AutoBuyStateEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(final int statusCode, final Headers headers, final Throwable throwable) {
        // A network failure is reported as success with null, so the caller sees null rather than
        // an error code or message.
        action.onRouterSuccess(request.getCallBack(), null);
    }

    @Override
    public void onSuccess(final int statusCode, final Headers headers, final String responseString) {
        AutoBuyListEntity buyInfoEntityList = null;
        buyInfoEntityList = JsonUtils.fromJson(responseString, AutoBuyListEntity.class);
        if (buyInfoEntityList != null && buyInfoEntityList.getResultCode() == 0 && buyInfoEntityList.getData() != null) {
            // The HashSet drops duplicate ids, so items with ids 12, 12 and 30 give {"12", "30"}.
            // A null or empty item list gives an empty set, which is still delivered and stored.
            final Set<String> ebookIds = new HashSet<>();
            final List<AutoBuyBookInfoEntity> bookIdList = buyInfoEntityList.getData().getItems();
            if (bookIdList != null) {
                for (int i = 0; i < bookIdList.size(); i++) {
                    ebookIds.add(bookIdList.get(i).getEbookId() + "");
                }
            }
            action.onRouterSuccess(request.getCallBack(), ebookIds);
            // This runs after the callback, so the stored set replaces the earlier one only after
            // the caller has been told.
            SpUtils.putStringSet(BaseApplication.getJDApplication(), SpKey.AUTO_BUY_BOOK_LIST, ebookIds);
        } else {
            action.onRouterSuccess(request.getCallBack(), null);
        }
    }
}

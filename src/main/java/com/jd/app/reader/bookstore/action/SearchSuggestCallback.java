/*
 * Turns the search suggestion response into a SuggestData that pairs the server's entity with the
 * local suggestions passed in at construction. Every path reports success, including network
 * failure, bad JSON and a non-zero result code. In those error cases the server part is an empty
 * entity from the action, so the local suggestions are still delivered.
 */
package com.jd.app.reader.bookstore.action;

import com.weltetia.app.reader.data.entity.bookstore.BSSearchSuggestListEntity;
import com.weltetia.app.reader.data.entity.bookstore.SuggestData;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.List;

import okhttp3.Headers;

class SearchSuggestCallback extends ParamCallback {
    final BSGetSearchSuggestDataAction action;
    final RouterCallBack callBack;
    /**
     * Local suggestions gathered before the request; they are carried unchanged into every
     * SuggestData this callback builds.
     */
    final List localSuggests;

    SearchSuggestCallback(BSGetSearchSuggestDataAction action, RouterCallBack callBack, List localSuggests) {
        this.action = action;
        this.callBack = callBack;
        this.localSuggests = localSuggests;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterSuccess(callBack, new SuggestData(this.action.createEmptySuggestEntity(), localSuggests));
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        BSSearchSuggestListEntity entity = JsonUtils.fromJson(responseString,
                BSSearchSuggestListEntity.class);
        if ((entity != null) && (entity.getResultCode() == 0) && (entity.getData() != null)) {
            action.onRouterSuccess(callBack, new SuggestData(entity, localSuggests));
        } else {
            action.onRouterSuccess(callBack, new SuggestData(this.action.createEmptySuggestEntity(), localSuggests));
        }
    }
}

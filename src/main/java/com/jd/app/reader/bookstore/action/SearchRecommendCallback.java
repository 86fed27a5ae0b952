/*
 * Handles the search recommendation response. A parsed reply with result code 0 and data is stored
 * as raw JSON under the bookstore_search_recommend cache key. A SearchHintEvent is then posted on
 * the default EventBus, and the entity is delivered to the request's callback. Network failures
 * and unusable replies both report failure with the HTTP status code and an empty message.
 */
package com.jd.app.reader.bookstore.action;

import com.weltetia.app.reader.data.entity.bookstore.SearchRecommendEntity;
import com.weltetia.app.reader.router.event.search.SearchRecommendEvent;
import com.weltetia.app.reader.tools.event.SearchHintEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class SearchRecommendCallback extends ParamCallback {
    final BSGetSearchRecommendAction action;
    final SearchRecommendEvent request;

    SearchRecommendCallback(BSGetSearchRecommendAction action, SearchRecommendEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        SearchRecommendEntity entity = JsonUtils.fromJson(responseString,
                SearchRecommendEntity.class);
        if ((entity == null) || (entity.getResultCode() != 0) || (entity.getData() == null)) {
            action.onRouterFail(request.getCallBack(), statusCode, "");
        } else {
            // The cache is written before the event is posted, so any listener that reads this
            // cache key in response to SearchHintEvent finds the new reply.
            CacheHelper.putString("bookstore_search_recommend",
                    responseString);
            EventBus.getDefault().post(new SearchHintEvent());
            action.onRouterSuccess(request.getCallBack(), entity);
        }
    }
}

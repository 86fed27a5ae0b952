/*
 * Requests search recommendations with a parameterless GET to the fixed recommend URL, with
 * useCache set to false. SearchRecommendCallback receives the reply along with this action and the
 * event.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.event.search.SearchRecommendEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path= "/bookstore/BSGetSearchRecommendEvent")
public class BSGetSearchRecommendAction extends BaseDataAction<SearchRecommendEvent> {

    @Override
    public void doAction(SearchRecommendEvent event) {
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.searchRecommendUrl;
        requestBundle.useCache = false;
        RequestHelper.getWithParams(requestBundle, new SearchRecommendCallback(this, event));
    }
}

/*
 * Router action for the comment-list route. It checks connectivity, sends a GET to the team
 * feelings URL with paging values and hands the reply to CommentListResponseHandler. With no
 * network it fails the callback at once with -1 and sends nothing.
 */
package com.jd.app.reader.tob.recommend.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.tob.recommend.event.CommunityCommentListEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/tob/GetCommunityCommentListEvent")
public class GetCommunityCommentListAction extends BaseDataAction<CommunityCommentListEvent> {

    public GetCommunityCommentListAction() {
    }

    @Override
    public void doAction(final CommunityCommentListEvent request) {
        if (!NetWorkUtils.isNetworkAvailable(app)) {
            onRouterFail(request.getCallBack(), -1, "data error");
            return;
        }

        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.teamFeelingsUrl;
        Map<String, String> headers = new HashMap<>();
        // Paging values travel as request headers rather than query parameters, turned into
        // strings by concatenation; index 2 becomes "2".
        headers.put("index", request.getIndex() + "");
        headers.put("page_size", request.getPageSize() + "");
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new CommentListResponseHandler(this, request));
    }

}

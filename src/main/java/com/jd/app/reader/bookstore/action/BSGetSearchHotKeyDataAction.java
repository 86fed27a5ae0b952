/*
 * Runs a book search in one of two ways. When the device has no network and the request is a plain
 * first-page query with no ordering and no vip value, it looks up matching bookshelf books through
 * a background router event. Otherwise it sends a search request to the server. The local path
 * answers through SearchHotKeyCallback and the remote path through SearchBookListCallback, and
 * each is built with this action and the request.
 */
package com.jd.app.reader.bookstore.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.event.search.SearchBookListRequest;
import com.weltetia.app.reader.router.command.GetBookshelfEbookIdsEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/bookstore/BSGetSearchHotKeyDataEvent")
public class BSGetSearchHotKeyDataAction extends BaseDataAction<SearchBookListRequest> implements BookStoreActionTag {

    /**
     * 本地搜索
     */
    private void searchLocal(SearchBookListRequest request){
        // The keyword is handed to a bookshelf id lookup. SearchHotKeyCallback receives the lookup
        // result along with the caller's callback and the original request.
        RouterEvent event = new GetBookshelfEbookIdsEvent(request.getKeyword());
        event.setCallBack(
            new SearchHotKeyCallback(this, request.getCallBack(),request)
        );
        Router.executeBackground(event);
    }

    /**
     * 远程搜索
     */
    private void searchRemote(SearchBookListRequest request){
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.useCache = false;

        Map<String, String> headers = new HashMap<>();
        headers.put("keyword", request.getKeyword() );
        headers.put("page", request.getPage() + "");
        headers.put("page_size", request.getPageSize() + "");
        // order_by is sent only when it is non-empty; page and page size are always sent.
        if (!TextUtils.isEmpty(request.getOrderBy())) {
            headers.put("order_by", request.getOrderBy());
        }
        String url = ApiUrls.searchUrl;

        requestBundle.url = url;
        // Team users always send vip 1 and never send the request's own vip or filter. Other users
        // send vip only when it is above 0, and filter only when it is non-null.
        if (UserManager.getInstance().isTeamUser()) {
            headers.put("vip", "1");
        } else {
            if (request.getVip() > 0) {
                headers.put("vip", request.getVip() + "");
            }
            if (request.getFilter() != null) {
                headers.put("filter", request.getFilter());
            }
        }
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new SearchBookListCallback(this, request));
    }

    @Override
    public void doAction(SearchBookListRequest event) {
        // All four conditions must hold to search locally, for example offline on page 1 with no
        // order and vip 0. Offline on page 2, or with an order set, still goes to the server.
        if(!NetWorkUtils.isNetworkConnected(app) && event.getPage() <= 1 && TextUtils.isEmpty(event.getOrderBy()) && event.getVip() <= 0){
            searchLocal(event);
        } else {
            searchRemote(event);
        }
    }
}

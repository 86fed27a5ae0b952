/*
 * Polls the result of a web-view identity check: the task id is formatted into
 * collegeRegisterVerifyResultUrl for an uncached GET, and IdentityAuthWebViewCallback delivers the
 * reply.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.event.TodoIdentityAuthenticationWithWvEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/login/TodoIdentityAuthenticationWithWvEvent")
public class TodoIdentityAuthenticationWithWvAction extends BaseDataAction<TodoIdentityAuthenticationWithWvEvent> {
    @Override
    public void doAction(TodoIdentityAuthenticationWithWvEvent event) {
        RequestBundle bundle = new RequestBundle();
        bundle.url = String.format(ApiUrls.collegeRegisterVerifyResultUrl, event.getTaskId());
        bundle.useCache = false;
        bundle.tag = bundle.url;
        Map<String, String> headers = new HashMap<>();
        // The session id travels as a session_id request header rather than in the URL; the map
        // stores whatever getSessionId returns, including null.
        headers.put("session_id", event.getSessionId());
        bundle.headers = headers;
        RequestHelper.getWithParams(bundle, new IdentityAuthWebViewCallback(this, event));
    }
}

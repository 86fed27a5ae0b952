/*
 * Fetches the number of new messages for the logged-in user and passes the server reply to
 * MessageCountCallback with this action and the request.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.event.personalcenter.PersonalMessageCountEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.data.user.UserManager;

@Route(path = "/personalcenter/GetMessageCountDataEvent")
public class GetMessageCountDataAction extends BaseDataAction<PersonalMessageCountEvent> {

    @Override
    public void doAction(PersonalMessageCountEvent request) {
        // When there is no valid token the action returns at once, and the request's callback
        // receives nothing.
        if (!UserManager.getInstance().hasValidToken()) {
            return;
        }
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.newMessageCountUrl;
        requestBundle.useCache = false;
        // With useCache false, each call asks the server instead of reusing an earlier response.
        RequestHelper.getWithParams(requestBundle, new MessageCountCallback(this, request));
    }
}

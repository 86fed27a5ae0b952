/*
 * Sends the logout notice as a GET to logoutUrl and hands the reply to LogoutStateSyncCallback.
 * Unlike the other requests in this package it sets neither useCache nor tag, so RequestBundle's
 * defaults apply.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.event.LogoutStateSyncEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/login/LogoutStateSyncEvent")
public class LogoutStateSyncAction extends BaseDataAction<LogoutStateSyncEvent> {

    @Override
    public void doAction(LogoutStateSyncEvent event) {
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.logoutUrl;
        RequestHelper.getWithParams(bundle, new LogoutStateSyncCallback(this, event));
    }
}

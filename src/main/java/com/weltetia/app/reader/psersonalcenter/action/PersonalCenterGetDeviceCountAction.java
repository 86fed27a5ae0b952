/*
 * Asks the server for the user's device count with caching off, and returns the reply through
 * DeviceCountCallback with this action and the request.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.DeviceCountRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/personalcenter/PersonalCenterGetDeviceCountEvent")
public class PersonalCenterGetDeviceCountAction extends BaseDataAction<DeviceCountRequest> {
    @Override
    public void doAction(DeviceCountRequest request) {
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.deviceCountUrl;
        requestBundle.useCache = false;
        // No token check guards this call, unlike the message-count action, so it is sent even
        // without a valid token.
        RequestHelper.getWithParams(requestBundle, new DeviceCountCallback(this, request));
    }
}

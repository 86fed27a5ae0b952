/*
 * Requests today's reading details with a GET that carries no parameters, and delivers the result
 * through TodayReadCallback.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.TodayReadRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/personalcenter/GetShareTodayReadDataEvent")
public class GetShareTodayReadDataAction extends BaseDataAction<TodayReadRequest> {

    @Override
    public void doAction(TodayReadRequest request) {
        // No token check comes first, and neither useCache nor tag is set, so both keep
        // RequestBundle's defaults.
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.todayReadDetailUrl;
        RequestHelper.getWithParams(requestBundle, new TodayReadCallback(this, request));
    }
}

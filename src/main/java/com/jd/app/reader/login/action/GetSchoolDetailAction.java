/*
 * Fetches a school's verify-mode details: the school id is formatted into
 * collegeRegisterVerifyModeUrl, an uncached GET is issued, and GetSchoolDetailCallback delivers
 * the outcome.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.login.GetSchoolDetailEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/login/GetSchoolDetailEvent")
public class GetSchoolDetailAction extends BaseDataAction<GetSchoolDetailEvent> {
    @Override
    public void doAction(GetSchoolDetailEvent event) {
        RequestBundle bundle = new RequestBundle();
        bundle.url = String.format(ApiUrls.collegeRegisterVerifyModeUrl, event.getSchoolId());
        bundle.useCache = false;
        // The tag is the full URL, so requests for different schools carry different tags.
        bundle.tag = bundle.url;
        RequestHelper.getWithParams(bundle, new GetSchoolDetailCallback(this, event));
    }
}

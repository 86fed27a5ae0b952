/*
 * Fetches the school list for campus login with an uncached GET to collegeRegisterInfoUrl, tagged
 * with that URL, and hands the reply to SchoolListCallback.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.event.LoginCampusGetSchoolListEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/login/LoginCampusGetSchoolListEvent")
public class LoginCampusGetSchoolListAction extends BaseDataAction<LoginCampusGetSchoolListEvent> {

    @Override
    public void doAction(LoginCampusGetSchoolListEvent event) {
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.collegeRegisterInfoUrl;
        bundle.useCache = false;
        bundle.tag = bundle.url;
        RequestHelper.getWithParams(bundle, new SchoolListCallback(this, event));
    }
}

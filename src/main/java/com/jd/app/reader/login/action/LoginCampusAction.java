/*
 * Logs in to the campus account with a phone number and verification code: doAction posts uncached
 * JSON with phone_num and verify_code to collegeLoginUrl, and LoginCampusCallback reports the
 * result.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.event.LoginCampusEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/login/LoginCampusEvent")
public class LoginCampusAction extends BaseDataAction<LoginCampusEvent> {
    @Override
    public void doAction(LoginCampusEvent event) {
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.collegeLoginUrl;
        options.useCache = false;
        options.body = options.url;

        JSONObject object = new JSONObject();
        try {
            object.put("phone_num", event.getPhoneNum());
            object.put("verify_code", event.getVerifyCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        options.encoding = object.toString();

        RequestHelper.postWithParams(options, new LoginCampusCallback(this, event));
    }
}

/*
 * Registers a campus account: doAction posts uncached JSON with phone_num, verify_code,
 * college_id, card_id and user_name to collegeRegisterUrl, and SignUpCallback reports the outcome
 * to the event.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.event.TodoSignUpEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/login/TodoSignUpEvent")
public class TodoSignUpAction extends BaseDataAction<TodoSignUpEvent> {
    @Override
    public void doAction(TodoSignUpEvent event) {
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.collegeRegisterUrl;
        options.useCache = false;
        options.body = options.url;
        JSONObject object = new JSONObject();
        try {
            object.put("phone_num", event.getPhoneNum());
            object.put("verify_code", event.getVerifyCode());
            object.put("college_id", event.getCollegeId());
            object.put("card_id", event.getCardId());
            object.put("user_name", event.getUserName());
        } catch (JSONException e) {
            // If any put throws, only a stack trace is printed and the keys added before it are
            // still posted.
            e.printStackTrace();
        }
        options.encoding = object.toString();
        RequestHelper.postWithParams(options, new SignUpCallback(this, event));
    }
}

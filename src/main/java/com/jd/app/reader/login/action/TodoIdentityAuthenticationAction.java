/*
 * Submits campus identity verification: doAction posts uncached JSON with card_id, card_password
 * and college_id to collegeRegisterVerifyUrl, and IdentityAuthCallback turns the reply into the
 * event's result.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.event.TodoIdentityAuthenticationEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/login/TodoIdentityAuthenticationEvent")
public class TodoIdentityAuthenticationAction extends BaseDataAction<TodoIdentityAuthenticationEvent> {
    @Override
    public void doAction(TodoIdentityAuthenticationEvent event) {
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.collegeRegisterVerifyUrl;
        options.useCache = false;
        options.body = options.url;
        JSONObject object = new JSONObject();
        try {
            object.put("card_id", event.getCardId());
            object.put("card_password", event.getCardPassword());
            object.put("college_id", event.getCollegeId());
        } catch (JSONException e) {
            // A put failure only prints a stack trace; the request is still posted with the keys
            // added before it.
            e.printStackTrace();
        }
        options.encoding = object.toString();
        RequestHelper.postWithParams(options, new IdentityAuthCallback(this, event));
    }
}

/*
 * Requests a verification code for a mobile number: doAction posts uncached JSON with mobile, an
 * optional college_id and from to collegeVerifyCodeUrl, and GetVerificationCodeCallback reports
 * the outcome.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.event.GetVerificationCodeEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;
import com.weltetia.app.reader.tools.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/login/GetVerificationCodeEvent")
public class GetVerificationCodeAction extends BaseDataAction<GetVerificationCodeEvent> {
    @Override
    public void doAction(GetVerificationCodeEvent event) {
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.collegeVerifyCodeUrl;
        options.useCache = false;
        options.body = options.url;
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", event.getMobile());

            // college_id is omitted from the JSON whenever StringUtils.isEmpty reports the id
            // empty, rather than being sent blank.
            if (!StringUtils.isEmpty(event.getCollegeId())) {
                object.put("college_id", event.getCollegeId());
            }

            // Concatenating with "" sends from as a string, so a value of 2 goes out as "2".
            object.put("from", "" + event.getFrom());
        } catch (JSONException e) {
            // A put failure only prints a stack trace; the keys already added are still posted.
            e.printStackTrace();
        }
        options.encoding = object.toString();
        RequestHelper.postWithParams(options, new GetVerificationCodeCallback(this, event));
    }
}

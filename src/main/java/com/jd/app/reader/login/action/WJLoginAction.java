/*
 * Requests a jump token for the event's account: doAction builds JSON with action "to", the
 * account as to, and the app's label, then passes it to the login helper's reqJumpToken with a
 * JumpTokenCallback that also receives the pin.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.login.WJLoginEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/login/WJLoginEvent")
public class WJLoginAction extends BaseDataAction<WJLoginEvent> {
    @Override
    public void doAction(WJLoginEvent event) {
        String pin = event.getAccount();
        
        Map<String, String> jumpData = new HashMap<>();
        jumpData.put("action", "to");
        jumpData.put("to", pin);
        // The app value is the application's display label resolved through PackageManager and
        // turned into a plain string.
        jumpData.put("app", BaseApplication.getJDApplication().getApplicationInfo().loadLabel(BaseApplication.getJDApplication().getPackageManager()).toString());
        
        JSONObject jsonObject = new JSONObject(jumpData);

        String jsonParam = jsonObject.toString();
        LoginHelperHolder.getLoginHelper().reqJumpToken(jsonParam, new JumpTokenCallback(this, event, pin));
    }
}

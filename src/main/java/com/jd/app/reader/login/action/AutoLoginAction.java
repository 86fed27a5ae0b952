/*
 * Forwards the auto-login route to LoginHelper.login with the event's flag; AutoLoginCallback
 * reports success with null, or failure as code -1, to the event's callback.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.LoginHelper;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.login.AutoLoginEvent;

@Route(path = "/login/AutoLoginEvent")
public class AutoLoginAction extends BaseDataAction<AutoLoginEvent> {
    @Override
    public void doAction(AutoLoginEvent event) {
        LoginHelper.login(event.isAutoLogin(), new AutoLoginCallback(this, event));
    }
}

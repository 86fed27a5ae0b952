package com.jd.app.reader.login;

import com.jd.app.reader.login.callback.CheckCallback;
import com.jd.app.reader.login.callback.ResultCallback;
import com.jd.app.reader.login.session.A2LoginManager;
import com.jd.app.reader.login.session.LoginManager;
import com.jd.app.reader.login.utils.LoginHelperHolder;
import com.weltetia.app.reader.tools.sign.TeamUtils;

public class LoginHelper {

    // 根据版本选择登录检查的实现
    private static CheckCallback service = null;
    static {
        if (TeamUtils.isCollege()) {
            service = new LoginManager();
        } else {
            service = new A2LoginManager();
        }
    }


    // A sign-in with the JD account (LoginActivity, LGBindWebActivity: also reached in the campus
    // build) holds an SDK credential, which is checked by its A2 like in the personal build.
    private static CheckCallback service() {
        return LoginHelperHolder.getLoginHelper().hasLogin() ? new A2LoginManager() : service;
    }

    public static void login(boolean reload,ResultCallback resultCallback)
    {
        if(service != null)  service().onCheck(resultCallback,reload);
    }

    public static void login(ResultCallback resultCallback,boolean reload)
    {
        if(service != null) service().onCheck(resultCallback,reload);
    }

}

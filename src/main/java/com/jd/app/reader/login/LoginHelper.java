package com.jd.app.reader.login;

import com.jd.app.reader.login.callback.CheckCallback;
import com.jd.app.reader.login.callback.ResultCallback;
import com.jd.app.reader.login.session.A2LoginManager;
import com.jd.app.reader.login.session.LoginManager;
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


    public static void login(boolean reload,ResultCallback resultCallback)
    {
        if(service != null)  service.onCheck(resultCallback,reload);
    }

    public static void login(ResultCallback resultCallback,boolean reload)
    {
        if(service != null) service.onCheck(resultCallback,reload);
    }

}

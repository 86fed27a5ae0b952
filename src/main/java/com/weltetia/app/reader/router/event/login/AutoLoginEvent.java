/*
 * Requests an automatic login through the action registered for its tag; it carries one flag, true
 * unless the boolean constructor sets it, and its callback type receives Void and binds only to a
 * lifecycle owner.
 */
package com.weltetia.app.reader.router.event.login;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * @desc: 自动登录事件
 */
public class AutoLoginEvent extends RouterEvent {
    public AutoLoginEvent() {
    }
    
    private boolean autoLogin = true;


    public boolean isAutoLogin() {
        return autoLogin;
    }
    
    public AutoLoginEvent(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    @Override
    public String getTag() {
        return "/login/AutoLoginEvent";
    }

    public abstract static class AutoLoginCallBack extends RouterCallBack<Void> {

        public AutoLoginCallBack(@Nullable LifecycleOwner owner) {
            super(owner);
        }
    }
}

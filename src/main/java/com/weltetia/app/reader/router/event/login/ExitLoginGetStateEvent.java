/*
 * Event with no parameters, routed by its tag to the exit-login action; the nested callback
 * receives a String on success and binds either to a lifecycle owner or to none.
 */
package com.weltetia.app.reader.router.event.login;

import android.app.Application;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * @desc: 退出登录，获取状态事件
 * <br>
 */
public class ExitLoginGetStateEvent extends RouterEvent {

    @Override
    public String getTag() {
        return "/login/ExitLoginGetStateEvent";
    }

    public abstract static class ExitLoginGetStateCallBack extends RouterCallBack<String> {

        /**
         * The Application is not kept and no lifecycle is bound, so isActive is always true and
         * every posted callback is delivered.
         */
        public ExitLoginGetStateCallBack(@Nullable Application app) {
            super(app);
        }

        public ExitLoginGetStateCallBack(@Nullable LifecycleOwner owner) {
            super(owner);
        }
    }
}

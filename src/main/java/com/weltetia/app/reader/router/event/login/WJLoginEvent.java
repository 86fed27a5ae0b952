/*
 * Carries an account string to the action registered for its tag; the nested callback receives a
 * String on success and, being tied to a lifecycle owner, drops results posted after that owner is
 * destroyed.
 */
package com.weltetia.app.reader.router.event.login;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class WJLoginEvent extends RouterEvent {

    private String account;

    public WJLoginEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public String getTag() {
        return "/login/WJLoginEvent";
    }


    public abstract static class WJLoginCallBack extends RouterCallBack<String> {

        public WJLoginCallBack(@Nullable LifecycleOwner owner) {
            super(owner);
        }
    }
}

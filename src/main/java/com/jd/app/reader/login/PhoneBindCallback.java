/*
 * Finishes the phone-and-password login after PhonePasswordLoginCallback succeeds, reaching the
 * presenter and the phone number through that callback. Failure clears loading and shows the
 * message. Success saves the number, tells the listener the request has started and posts a
 * BindPhoneSuccessEvent.
 */
package com.jd.app.reader.login;

import com.weltetia.app.reader.tools.sp.UserKey;
import com.weltetia.app.reader.tools.sp.UserPreferences;

import org.greenrobot.eventbus.EventBus;

import com.jd.app.reader.login.callback.ResultCallback;
import com.jd.app.reader.login.event.BindPhoneSuccessEvent;

class PhoneBindCallback implements ResultCallback {
    final PhonePasswordLoginCallback callback;

    PhoneBindCallback(PhonePasswordLoginCallback passwordLoginCallback) {
        callback = passwordLoginCallback;
    }

    @Override
    public void onFail(String code, String message) {
        callback.presenter.notifyLoadingChanged(false);
        callback.presenter.showToast(message);
    }

    @Override
    public void onSuccess() {
        // The number saved is the one the callback kept from loginWithPassword, not the
        // presenter's field, which a later request may change.
        UserPreferences.put(callback.presenter.context, UserKey.USER_PHONE_NUMBER, callback.phoneNumber);
        if (callback.presenter.listener != null) {
            callback.presenter.listener.onRequestStart();
        }
        EventBus.getDefault().post(new BindPhoneSuccessEvent());
    }
}

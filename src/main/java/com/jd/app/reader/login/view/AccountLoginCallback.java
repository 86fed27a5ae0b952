/*
 * Receives events from the account login presenter and relays most of them to the owning view's
 * outside LoginEventListener. The button change is the exception: it is applied directly to the
 * view's own login button.
 */
package com.jd.app.reader.login.view;

import android.view.View;

import com.jd.app.reader.login.AccountLoginPresenter;

class AccountLoginCallback implements AccountLoginPresenter.AccountLoginListener {
    final AccountLoginView owner;

    AccountLoginCallback(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onShowMessage(String title, String message) {
        // The outside listener is optional and set through setEventCallback, so each relay is
        // skipped while it is still null.
        if(owner.listener != null){
            owner.listener.onShowMessage(title,message);
        }
    }

    @Override
    public void onButtonVisibilityChanged(boolean visibility) {
        if (owner.listener != null) {
            owner.listener.onButtonVisibilityChanged(visibility);
        }
    }

    @Override
    public void onButtonChanged(boolean visibility) {
        // Needs no outside listener: true shows the button, false removes it from layout with
        // GONE.
        owner.loginButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadingChanged(boolean flag) {
        if (owner.listener != null) {
            owner.listener.onLoadingChanged(flag);
        }
    }

    @Override
    public void onRequestStart() {
        if (owner.listener != null) {
            owner.listener.onRequestStart();
        }
    }
}

/*
 * Makes the login view's code input focusable, focuses it and opens the soft keyboard on it.
 * FocusAgreementListener posts this 100 ms after an agreement click.
 */
package com.jd.app.reader.login.view;

import com.weltetia.app.reader.tools.util.KeyboardUtils;

class ShowKeyboardRunnable implements Runnable {

    final FocusAgreementListener owner;

    ShowKeyboardRunnable(FocusAgreementListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.codeInput.setFocusable(true);
        owner.view.codeInput.setFocusableInTouchMode(true);
        owner.view.codeInput.requestFocus();
        KeyboardUtils.showKeyboard(owner.view.codeInput, owner.view.getContext());
    }
}

/*
 * When the agreement is clicked, posts a ShowKeyboardRunnable on the code input with a 100 ms
 * delay; that runnable focuses the field and opens the keyboard.
 */
package com.jd.app.reader.login.view;

class FocusAgreementListener implements RegistrationAgreementView.OnAgreementClickListener {

    final PhoneNumberLoginView view;

    FocusAgreementListener(PhoneNumberLoginView view) {
        this.view = view;
    }

    @Override
    public void onAgreementClick() {
        view.codeInput.postDelayed(
                new ShowKeyboardRunnable(this),
                100L
        );
    }
}

/*
 * Keeps the send-email activity's address field in step with the email input box. It copies the
 * full text after every edit.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

class EmailTextWatcher implements TextWatcher {
    final SendEmailActivity activity;

    EmailTextWatcher(SendEmailActivity sendEmailActivity) {
        this.activity = sendEmailActivity;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Copies the whole current text, not only the changed range. Clearing the box sets the
        // field to an empty string, not null.
        this.activity.emailAddress = charSequence.toString();
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}

package com.weltetia.app.reader.psersonalcenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.weltetia.app.reader.tools.util.StringUtils;

class RealNameTextWatcher implements TextWatcher {
    private int maxLength = 20;
    private int previousLength = 0;
    int cursorPosition = 0;
    final PersonalCenterEditProfileActivity activity;

    RealNameTextWatcher(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // Overwritten after cleaning, so afterTextChanged sees the field length after
        // removeIllegalChars.
        previousLength = before + count;
        String currentText = activity.realnameEt.getText().toString();
        String cleanedText = activity.removeIllegalChars(currentText);
        if (!currentText.equals(cleanedText)) {
            // setText runs only when cleaning changed the text. This stops the watcher from
            // re-entering itself endlessly.
            activity.realnameEt.setText(cleanedText);
        }
        previousLength = activity.realnameEt.length();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Over 20 characters, the text from index 20 up to the cursor (or up to the end, when the
        // cursor is before index 20) is deleted. For example, 23
        // characters with the cursor at the end keeps the first 20.
        if (previousLength > maxLength) {
            cursorPosition = activity.realnameEt.getSelectionEnd();
            s.delete(maxLength, cursorPosition < maxLength ? s.length() : cursorPosition);
        }
        String text;
        if (!StringUtils.isEmpty(s.toString())) {
            text = s.toString();
        } else {
            text = "";
        }
        // getEditProfile() must be non-null by the time text changes.
        activity.getEditProfile().setRealName(text);
        activity.updateSaveButton();
    }
}

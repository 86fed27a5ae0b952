/*
 * Watches the nickname field and copies its text into the activity's edit-profile object, then
 * refreshes the save button.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.weltetia.app.reader.tools.util.StringUtils;

class NicknameTextWatcher implements TextWatcher {
    int cursorPosition = 0;
    private int maxLength = 20;
    private int previousLength = 0;
    final PersonalCenterEditProfileActivity activity;

    NicknameTextWatcher(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * No-op, as is onTextChanged; all work happens after the text has changed.
     */
    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The nickname is stored from Android 4.0 on. The save button is refreshed in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Text that StringUtils.isEmpty reports as empty is stored as "", anything else is
            // stored as typed.
            String text = StringUtils.isEmpty(s.toString()) ? "" : s.toString();
            // getEditProfile() must be non-null by the time text changes, or this call throws.
            this.activity.getEditProfile().setNickname(text);
        }
        this.activity.updateSaveButton();
    }
}

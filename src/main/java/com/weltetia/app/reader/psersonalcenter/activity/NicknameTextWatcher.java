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

    NicknameTextWatcher(PersonalCenterEditProfileActivity a) {
        this.activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int i, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int i, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The nickname is stored only when the first character of the release string is '4' or
        // above. The save button is refreshed in every case.
        if (Build.VERSION.RELEASE.charAt(0) >= '4') {
            String text = StringUtils.isEmpty(s.toString()) ? "" : s.toString();
            this.activity.addMaskView().setNickname(text);
        }
        this.activity.updateSaveButton();
    }
}

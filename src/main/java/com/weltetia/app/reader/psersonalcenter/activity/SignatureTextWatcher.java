/*
 * Copies the signature field into the activity's edit-profile model after each change, then
 * refreshes the save button.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.weltetia.app.reader.tools.util.StringUtils;

class SignatureTextWatcher implements TextWatcher {

    final PersonalCenterEditProfileActivity activity;
    private int maxLength;
    int count;
    private int lastStart;

    {
        maxLength = 60;
        lastStart = 0;
        count = 0;
    }

    SignatureTextWatcher(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // ICE_CREAM_SANDWICH is API 14. On older devices the model is not updated, but the save
        // button still refreshes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            activity.getEditProfile().setSignature(
                    !StringUtils.isEmpty(s.toString()) ? s.toString() : "");
        }
        // Runs on every edit, so the save button's state follows each keystroke.
        activity.updateSaveButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


}

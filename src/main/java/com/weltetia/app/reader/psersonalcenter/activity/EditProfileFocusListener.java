/*
 * Hides the soft keyboard when one of the profile screen's three text fields loses focus, passing
 * the activity's matching field and its base context.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.tools.util.KeyboardUtils;

class EditProfileFocusListener implements View.OnFocusChangeListener {
    final PersonalCenterEditProfileActivity activity;

    EditProfileFocusListener(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing, and so does losing it on a view whose id is not one of the
        // three fields.
        if (!hasFocus) {
            if (v.getId() == R.id.personalcenter_edit_profile_edit_nikename_et) {
                KeyboardUtils.hideKeyboard(activity.nicknameEt, activity.getBaseContext());
            } else if (v.getId() == R.id.personalcenter_edit_profile_edit_realname_et) {
                KeyboardUtils.hideKeyboard(activity.realnameEt, activity.getBaseContext());
            } else if (v.getId() == R.id.personalcenter_edit_profile_edit_personalized_signature_et) {
                KeyboardUtils.hideKeyboard(activity.signatureEt, activity.getBaseContext());
            }
        }
    }
}

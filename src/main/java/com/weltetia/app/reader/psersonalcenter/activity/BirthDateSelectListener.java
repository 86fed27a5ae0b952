/*
 * Stores a chosen date as text: the Date given to a is formatted by the activity's formatDate, set
 * as its birthday, and copied onto the edit-profile object when one exists.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import java.util.Date;

class BirthDateSelectListener implements com.bigkoo.pickerview.d.g {
    final PersonalCenterEditProfileActivity activity;

    BirthDateSelectListener(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Date date, View v) {
        activity.setBirthday(activity.formatDate(date));
        if (activity.getEditProfile() != null) {
            activity.getEditProfile().setBirth(activity.formatDate(date));
        }
    }
}

/*
 * Wires two buttons inside the given view: the tv_finish view gets a BirthDateFinishListener and
 * iv_cancel a BirthDateCancelListener, each built around this binder.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;
import android.widget.TextView;

import com.weltetia.app.reader.psersonalcenter.R;

class EditProfileViewBinder implements com.bigkoo.pickerview.d.a_2 {
    final PersonalCenterEditProfileActivity activity;

    EditProfileViewBinder(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        // Both ids must be present in the view, because a missing one leaves null and the
        // setOnClickListener call on it throws.
        final TextView tv_finish = view.findViewById(R.id.tv_finish);
        final View iv_cancel = view.findViewById(R.id.iv_cancel);
        tv_finish.setOnClickListener(new BirthDateFinishListener(this));
        iv_cancel.setOnClickListener(new BirthDateCancelListener(this));
    }
}

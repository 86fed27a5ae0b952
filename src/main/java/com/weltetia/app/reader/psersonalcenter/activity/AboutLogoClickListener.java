/*
 * Makes a tap on the About screen's logo act as a tap on the check-update row.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class AboutLogoClickListener implements View.OnClickListener {
    final PersonalCenterAppAboutActivity activity;

    AboutLogoClickListener(PersonalCenterAppAboutActivity personalCenterAppAboutActivity) {
        this.activity = personalCenterAppAboutActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // callOnClick runs whatever listener is attached to that row, so the logo and the row
        // always behave the same way.
        this.activity.checkUpdateLayout.callOnClick();
    }
}

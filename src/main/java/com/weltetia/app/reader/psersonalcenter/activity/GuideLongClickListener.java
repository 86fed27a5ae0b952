/*
 * Long-click listener on the about screen that opens the guide screen through ActivityRouter.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class GuideLongClickListener implements View.OnLongClickListener {
    final PersonalCenterAppAboutActivity activity;

    GuideLongClickListener(PersonalCenterAppAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ActivityRouter.startActivity(activity, ActivityTag.JD_GUIDE_ACTIVITY);
        // Returning true marks the long press as consumed, so Android does not also send a click.
        return true;
    }
}

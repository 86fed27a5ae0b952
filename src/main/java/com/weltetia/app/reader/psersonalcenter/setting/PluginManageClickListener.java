/*
 * Opens the plugin screen through ActivityRouter when its view is clicked. This is the same
 * destination that SettingActivity's plugin row opens.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class PluginManageClickListener implements View.OnClickListener {

    final ReadSettingActivity activity;

    PluginManageClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityRouter.startActivity(activity, ActivityTag.JD_PLUGIN_ACTIVITY);
    }
}

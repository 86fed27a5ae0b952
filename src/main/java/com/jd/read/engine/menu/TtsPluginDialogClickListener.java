/*
 * Button handler for the plugin prompt dialog. Every button dismisses the dialog, and only the
 * positive button opens the plugin screen with the speech plugin type in its bundle.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;

import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class TtsPluginDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final EpubMenuMainFragment fragment;

    TtsPluginDialogClickListener(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
        // Android reports the positive button as -1 and the negative as -2, so this branch runs
        // only for the positive button.
        if (which != -2 && which == -1) {
            Bundle bundle = new Bundle();
            bundle.putLong("download_plugin_name_tag", JDPluginTag.plugin_TTS_Type);
            ActivityRouter.startActivityWithBundle(fragment.readerActivity, ActivityTag.JD_PLUGIN_ACTIVITY, bundle);
        }
    }
}

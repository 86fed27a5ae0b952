package com.weltetia.app.reader.main.ui;

import android.app.Activity;
import android.view.Window;

import com.weltetia.app.reader.data.entity.main.PromoteWindowEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;

/**
 * Shows the promote window last loaded by GetPromoteWindowDataAction (kept in the application
 * cache), with the given window animation.
 */
public class PromoteDialogHelper {

    public static void show(Activity activity, int animStyle) {
        if (activity == null || activity.isFinishing() || PromoteWindowDialog.isAnyShowing()) {
            return;
        }
        PromoteWindowEntity cache = BaseApplication.getBaseApplication().getCache(PromoteWindowEntity.class);
        if (cache == null || cache.getData() == null) {
            return;
        }
        PromoteWindowDialog dialog = new PromoteWindowDialog(activity, cache);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(animStyle);
        }
        dialog.show();
        BaseApplication.isShowPromoteDialog = true;
    }
}

/*
 * Reapplies full-screen layout and hidden-navigation flags to the dialog's decor view on every
 * system UI visibility change, ignoring the reported value.
 */
package com.weltetia.app.reader.res.dialog.bottom;

import android.os.Build;
import android.view.View;

class ImmersiveUiListener implements View.OnSystemUiVisibilityChangeListener {

    final BottomDialog dialog;

    ImmersiveUiListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        int ms;
        // API 19 and later add IMMERSIVE_STICKY; older versions use LOW_PROFILE instead.
        if (Build.VERSION.SDK_INT >= 19) {
            ms = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            ms = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        dialog.getWindow().getDecorView().setSystemUiVisibility(ms);
    }
}

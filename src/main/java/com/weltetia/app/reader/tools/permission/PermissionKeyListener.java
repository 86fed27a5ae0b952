/*
 * Reports a cancel (-2) when back is pressed on the settings dialog.
 */
package com.weltetia.app.reader.tools.permission;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PermissionKeyListener implements DialogInterface.OnKeyListener {

    final PermissionHelper owner;

    PermissionKeyListener(PermissionHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first key-down counts, so a held key reports once. Returning false leaves the
        // event to the dialog, which is not cancelable and so stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            owner.callback.onResult(-2);
        }
        return false;
    }
}

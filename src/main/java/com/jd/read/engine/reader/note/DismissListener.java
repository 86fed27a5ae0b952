/*
 * Passed by shareNote to the share dialog; when that dialog closes, it hides the activity's reader
 * menu through the controller.
 */
package com.jd.read.engine.reader.note;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final NoteController controller;

    DismissListener(NoteController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.activity.setMenuVisible(false);
    }
}

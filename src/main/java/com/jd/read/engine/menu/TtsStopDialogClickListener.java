/*
 * Button handler for the mobile network dialog: it dismisses the dialog if it is showing, then
 * tells the chapter loader to download the unlocked chapters.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.chapter.NetChapterLoader;
import com.jd.read.engine.ui.MobileNetworkDialog;

class TtsStopDialogClickListener implements View.OnClickListener {
    final CatalogDownloadClickListener owner;
    final MobileNetworkDialog popup;
    /**
     * Loader whose download starts once the dialog is closed.
     */
    final NetChapterLoader controller;

    TtsStopDialogClickListener(CatalogDownloadClickListener owner, MobileNetworkDialog popup, NetChapterLoader controller) {
        this.owner = owner;
        this.popup = popup;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        popup.dismissIfShowing();
        controller.downloadUnlockedChapters();
    }
}

/*
 * Click handler for the image preview dialog: any click plays its exit animation.
 */
package com.jd.read.engine.ui;

import android.view.View;

class ReaderClickListener implements View.OnClickListener {

    final ImagePreviewDialog panel;

    ReaderClickListener(ImagePreviewDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.playExitAnimation();
    }

}

/*
 * Shares the dialog's current bitmap with the open book's id, name and source. After a download
 * completes, that bitmap is the decoded original.
 */
package com.jd.read.engine.ui;

import android.view.View;

import com.weltetia.app.reader.jdreadershare.util.NoteShareView;

class ShareClickListener implements View.OnClickListener {

    final ImagePreviewDialog panel;

    ShareClickListener(ImagePreviewDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        NoteShareView.shareImageWithText(panel.activity,
                panel.bitmap, panel.activity.getBookServerId(),
                panel.activity.getBookName(), panel.activity.getBookFrom());
    }
}

/*
 * Saves the dialog's current bitmap under a file name built from the book's server id.
 */
package com.jd.read.engine.ui;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.app.reader.jdreadershare.util.NoteShareView;
import com.weltetia.app.reader.tools.io.FileUtils;

class ShareNameClickListener implements View.OnClickListener {

    final ImagePreviewDialog panel;

    ShareNameClickListener(ImagePreviewDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

        // The suffix is the current time in milliseconds when no download path is set; otherwise
        // it is the downloaded file's name. The id and suffix are joined with no separator.
        String suffix = System.currentTimeMillis() + "";
        if (!TextUtils.isEmpty(panel.downloadPath)) {
            suffix = FileUtils.getFileName(panel.downloadPath);
        }
        String fileName = panel.activity.getBookServerId() + suffix;
        NoteShareView.saveImage(panel.activity, panel.bitmap, fileName);
    }
}

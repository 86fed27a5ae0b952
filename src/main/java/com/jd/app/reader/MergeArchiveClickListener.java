/*
 * On click, calls ZipUtils.mergeArchive with a File and a path string that are both rooted at the
 * external storage directory. The call is made directly inside onClick, which Android runs on the
 * main thread.
 */
package com.jd.app.reader;

import android.os.Environment;
import android.view.View;

import com.weltetia.app.reader.tools.zip.ZipUtils;

import java.io.File;

class MergeArchiveClickListener implements View.OnClickListener {

    final TestActivity activity;

    MergeArchiveClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ZipUtils.mergeArchive(new File(Environment.getExternalStorageDirectory(), ""), Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "");
    }
}

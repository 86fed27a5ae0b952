package com.jd.app.reader;

import android.os.Environment;
import android.view.View;

import com.weltetia.app.reader.tools.zip.ZipUtils;

import java.io.File;

class ClearCacheClickListener implements View.OnClickListener {

    final TestActivity activity;

    ClearCacheClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ZipUtils.mergeArchive(new File(Environment.getExternalStorageDirectory(), ""), Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "");
    }
}

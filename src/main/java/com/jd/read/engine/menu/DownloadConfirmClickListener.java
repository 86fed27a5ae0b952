/*
 * Confirm action of the mobile-network download dialog opened by MainDownloadClickListener. It
 * turns off the global download prompt so later mobile downloads start without asking, closes the
 * dialog, then runs the same start sequence as the owner's direct path.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.chapter.PreloadChapterLoader;
import com.jd.read.engine.ui.MobileNetworkDialog;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.util.ToastUtils;

class DownloadConfirmClickListener implements View.OnClickListener {
    final MainDownloadClickListener owner;
    final MobileNetworkDialog dialog;
    final PreloadChapterLoader page;

    DownloadConfirmClickListener(MainDownloadClickListener owner, MobileNetworkDialog dialog, PreloadChapterLoader page) {
        this.owner = owner;
        this.dialog = dialog;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        BaseApplication.setIsShowDownLoadPrompt(false);
        dialog.dismissIfShowing();
        // Any download registered under this book's server id is cancelled before the flag is set
        // and chapters are preloaded.
        HttpDownloadManager.getInstance(owner.fragment.activity.getApplication()).cancelMatching(owner.fragment.readerActivity.getBookServerId());
        // With this flag set, later taps on the main download button report a download in progress
        // and stop.
        owner.fragment.lastChapterDownloading = true;
        page.preloadChapters(true);
        ToastUtils.show("开始下载");
        owner.fragment.readerActivity.popAllBackStack();
    }
}

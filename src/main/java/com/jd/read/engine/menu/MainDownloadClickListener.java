/*
 * Handles the main menu's whole-book download button. A tap is dropped when fast-clicked, refused
 * with a toast when a download is running or there is no network, and otherwise acts only for a
 * PreloadChapterLoader source: it reports completion, asks for confirmation on mobile data, or
 * starts the download directly.
 */
package com.jd.read.engine.menu;

import android.util.Log;
import android.view.View;

import com.jd.app.reader.R;
import com.jd.read.engine.reader.chapter.ChapterSource;
import com.jd.read.engine.reader.chapter.PreloadChapterLoader;
import com.jd.read.engine.ui.MobileNetworkDialog;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.util.ClickUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class MainDownloadClickListener implements View.OnClickListener {
    final EpubMenuMainFragment fragment;

    MainDownloadClickListener(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;

        // Either the fragment flag or the download manager's record for this book counts as busy;
        // the flag is set true here too, so later taps stop on it without querying the manager.
        if (fragment.lastChapterDownloading || HttpDownloadManager.getInstance(fragment.activity.getApplication()).isFileDownloading(fragment.readerActivity.getBookServerId())) {
            fragment.lastChapterDownloading = true;
            ToastUtils.show("正在下载中...");
            Log.d("reader_", "onClick: 下载ing....");
            return;
        }

        if (!NetWorkUtils.isNetworkConnected(fragment.activity)) {
            ToastUtils.show(fragment.getResources().getString(R.string.network_connect_error));
            return;
        }

        ChapterSource chapterSource = fragment.readerActivity.getReadViewManager().getChapterSource();
        if (chapterSource instanceof PreloadChapterLoader) {
            PreloadChapterLoader loader = (PreloadChapterLoader) chapterSource;
            // Only the final chapter, index size minus 1, is checked: with 120 chapters it asks
            // whether chapter 119 is ready and treats that as the whole book being downloaded.
            boolean firstChapterAlreadyDownload = loader.isChapterReady(loader.getEngine().size() - 1);

            if (firstChapterAlreadyDownload) {
                ToastUtils.show("已下载完成");
                fragment.headerDownloadView.setVisibility(View.GONE);
                return;
            } else {
                // The prompt appears only on mobile data while the global prompt flag is true;
                // confirming it in DownloadConfirmClickListener clears that flag, so later mobile
                // taps take the direct path below.
                if (NetWorkUtils.isMobileConnected(fragment.activity) && BaseApplication.isIsShowDownLoadPrompt()) {
                    MobileNetworkDialog dialog = new MobileNetworkDialog(fragment.readerActivity);
                    dialog.setMenuMode(true);
                    dialog.setOnClickListener(new DownloadConfirmClickListener(this, dialog, loader));
                    dialog.setOnDismissListener(new DownloadDialogDismissListener(this));
                    dialog.showSafely();
                } else {
                    // Cancels any download for this book, marks downloading, preloads chapters and
                    // pops all back-stack fragments, the same order DownloadConfirmClickListener
                    // uses.
                    HttpDownloadManager.getInstance(fragment.activity.getApplication()).cancelMatching(fragment.readerActivity.getBookServerId());
                    fragment.lastChapterDownloading = true;
                    loader.preloadChapters(true);
                    ToastUtils.show("开始下载");
                    fragment.readerActivity.popAllBackStack();
                }
            }

        }
    }
}

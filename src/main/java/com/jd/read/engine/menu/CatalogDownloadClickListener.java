/*
 * Handles the catalog's download button, but only when the chapter source is a NetChapterLoader;
 * other sources make the tap do nothing. Without a connection it toasts the network error and
 * stops. On Wi-Fi it starts downloading unlocked chapters at once; on mobile data it shows a
 * MobileNetworkDialog in menu mode whose click listener carries the loader, so the download waits
 * for the user's choice, and whose dismiss listener restores the system UI.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.app.reader.R;
import com.jd.read.engine.reader.chapter.ChapterSource;
import com.jd.read.engine.reader.chapter.NetChapterLoader;
import com.jd.read.engine.ui.MobileNetworkDialog;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class CatalogDownloadClickListener implements View.OnClickListener {
    final EpubCatalogFragment fragment;

    CatalogDownloadClickListener(EpubCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChapterSource chapterSource = fragment.readerActivity.getReadViewManager().getChapterSource();
        if (chapterSource instanceof NetChapterLoader) {
            NetChapterLoader loader = (NetChapterLoader) chapterSource;

            // Validate network
            if (!NetWorkUtils.isNetworkConnected(fragment.activity)) {
                ToastUtils.showToast(fragment.activity, fragment.activity.getResources().getString(R.string.network_connect_error));
                return;
            }
            // Wi-Fi is tested before mobile, so a device reporting both takes the immediate path;
            // if neither is reported after the connected check, nothing happens.
            if (NetWorkUtils.isWifiConnected(fragment.activity)) {
                loader.downloadUnlockedChapters();
            } else if (NetWorkUtils.isMobileConnected(fragment.activity)) {
                // Mobile network tip dialog
                MobileNetworkDialog dialog = new MobileNetworkDialog(fragment.readerActivity);
                dialog.setMenuMode(true);
                dialog.setOnClickListener(new TtsStopDialogClickListener(this, dialog, loader));
                dialog.setOnDismissListener(new CatalogDownloadDismissListener(this));
                // Marked as showing before the dialog appears; CatalogDownloadDismissListener
                // clears this flag when the dialog closes.
                fragment.readerActivity.getSystemUiHelper().setPopupShowing(fragment.readerActivity, true);
                dialog.showSafely();
            }
        }
    }
}

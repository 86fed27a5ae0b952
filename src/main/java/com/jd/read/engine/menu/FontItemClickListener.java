/*
 * Responds to taps and long presses on the font list, reading each item from the fragment's
 * typefaceAdapter and stopping early on a null item. A tap on a font that is enabled and present
 * (a built-in default or system font, or an existing file) saves its path as the reader font,
 * refreshes the list and posts a task with that path after 280 ms. Otherwise the tap starts a
 * download that depends on the network type. A long press on a present font whose source is not 0
 * opens a confirmation dialog, and FontDeleteConfirmListener handles the answer.
 */
package com.jd.read.engine.menu;

import android.text.TextUtils;
import android.view.View;

import com.jd.app.reader.R;
import com.jd.read.engine.ui.MobileNetworkDialog;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;

class FontItemClickListener implements JdBaseRecyclerAdapter.OnItemClickListener {

    final ReaderFontTypefaceFragment fragment;

    FontItemClickListener(ReaderFontTypefaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null item ends the tap with no change.
        JDFontTypeface jdFontTypeface = (JDFontTypeface) fragment.typefaceAdapter.getItem(position);
        if (jdFontTypeface == null) {
            return;
        }
        String fontFilePath = jdFontTypeface.getFontFilePath();
        String typeface = jdFontTypeface.getFontTypefaceId();
        boolean hasDownloaded = false;
        boolean isFontEnable = jdFontTypeface.getFontEnable();
        // A disabled font always counts as not downloaded, even if its file is still on disk.
        if (isFontEnable) {
            // Built-in default and system fonts need no file, so an enabled one counts as present.
            if ("FONT_DEFAULT".equals(typeface) || "FONT_SYSTEM".equals(typeface)) {
                hasDownloaded = true;
            } else if (!TextUtils.isEmpty(fontFilePath)) {
                File fontFile = new File(fontFilePath);
                // The path only has to exist on disk for the font to count as downloaded.
                if (fontFile.isFile() || fontFile.exists()) {
                    hasDownloaded = true;
                }
            }
        }
        if (hasDownloaded) {
            // The in-memory field and the saved preference are updated together so the list and
            // later reads agree.
            fragment.currentFontPath = fontFilePath;
            SpUtils.putString(fragment.context, SpKey.READER_FONT_STYLE_PATH,
                    fragment.currentFontPath);
            // A full refresh redraws both the newly selected item and the one selected before.
            fragment.typefaceAdapter.notifyDataSetChanged();

            fragment.readerActivity.getReadViewManager().postDelayedRunnable(new ReaderNoteSaveTask(this, fontFilePath),
                    280L);
        } else {
            // With no connection a toast is shown and nothing is downloaded.
            if (!NetWorkUtils.isConnected(fragment.context)) {
                ToastUtils.showToast(fragment.context,
                        fragment.context.getResources().getString(R.string.network_connect_error));
                return;
            }
            // On Wi-Fi the download starts at once. On mobile data a font with status 1 also
            // downloads at once; any other font asks the user first. If neither Wi-Fi nor mobile
            // is reported, nothing happens.
            if (NetWorkUtils.isWifiConnected(fragment.context)) {
                fragment.requestTypeface(jdFontTypeface);
            } else if (NetWorkUtils.isMobileConnected(fragment.context)) {
                if (jdFontTypeface.getFontStatus() == 1) {
                    fragment.requestTypeface(jdFontTypeface);
                } else {
                    // Ask before downloading over mobile data
                    MobileNetworkDialog webDialog = new MobileNetworkDialog(fragment.readerActivity);
                    webDialog.setOnClickListener(new FontTypefaceSelectListener(this, webDialog, jdFontTypeface));
                    webDialog.showSafely();
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        JDFontTypeface jdFontTypeface = (JDFontTypeface) fragment.typefaceAdapter.getItem(position);
        if (jdFontTypeface == null) {
            return;
        }
        // Source 0 fonts cannot be removed, so a long press on them is ignored.
        if (jdFontTypeface.getFontSource() == 0) {
            return;
        }
        String fontFilePath = jdFontTypeface.getFontFilePath();
        String typeface = jdFontTypeface.getFontTypefaceId();
        boolean hasDownloaded = false;
        boolean isFontEnable = jdFontTypeface.getFontEnable();
        if (isFontEnable) {
            if ("FONT_DEFAULT".equals(typeface) || "FONT_SYSTEM".equals(typeface)) {
                hasDownloaded = true;
            } else if (!TextUtils.isEmpty(fontFilePath)) {
                File fontFile = new File(fontFilePath);
                if (fontFile.isFile() || fontFile.exists()) {
                    hasDownloaded = true;
                }
            }
        }
        if (hasDownloaded) {
            // Source 1 asks about deleting a downloaded font; any other source asks about removing
            // an imported font.
            String text = jdFontTypeface.getFontSource() == 1 ? "是否确定删除已下载的字体？" : "是否确定移除已导入的字体？";
            BottomDialog bottomDialog = new BottomDialog(
                    fragment.readerActivity,
                    text,
                    "确定",
                    "取消",
                    new FontDeleteConfirmListener(this, jdFontTypeface, fontFilePath, position)
            );

            // Gives the dialog the same bottom padding as the fragment's view.
            bottomDialog.setBottomPadding(fragment.getView().getPaddingBottom());
            bottomDialog.show();
        }
    }

}

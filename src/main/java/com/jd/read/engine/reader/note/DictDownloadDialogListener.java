/*
 * Every path first turns off the preference that shows this prompt. For any button other than -2
 * it then checks the network. On Wi-Fi it opens the dictionary plugin directly, and on mobile data
 * it shows a confirmation dialog whose click and dismiss handlers are DictDownloadClickListener
 * and DictDialogDismissListener.
 */
package com.jd.read.engine.reader.note;

import com.jd.app.reader.R;
import com.jd.read.engine.ui.MobileNetworkDialog;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * “下载词典”弹窗按钮事件。
 * which 为 -2 时仅关闭弹窗；否则按网络状态打开词典插件或提示移动网络。
 * 两种情况下次都不再提示。
 */
class DictDownloadDialogListener implements OnButtonClickListener {
   final ReaderNoteMenu menu;

    DictDownloadDialogListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        if (which == -2) {
        SpUtils.putBoolean(menu.activity, SpKey.SHOW_DICT_DOWNLOAD_POP_WINDOW, false);
    } else {
        SpUtils.putBoolean(menu.activity, SpKey.SHOW_DICT_DOWNLOAD_POP_WINDOW, false);
        // With no connection it shows a toast and returns before dialog.dismiss(), so the prompt
        // stays open.
        if (!NetWorkUtils.isNetworkConnected(menu.activity)) {
            ToastUtils.showToast(menu.activity, menu.activity.getResources().getString(R.string.network_connect_error));
            return;
        }
        // If the network is connected but is neither Wi-Fi nor mobile, nothing opens and only the
        // prompt is dismissed.
        if (NetWorkUtils.isWifiConnected(menu.activity)) {
            menu.openDictionaryPlugin();
        } else if (NetWorkUtils.isMobileConnected(menu.activity)) {
            MobileNetworkDialog mobileNetworkDialog = new MobileNetworkDialog(menu.activity);
            mobileNetworkDialog.setMenuMode(true);
            mobileNetworkDialog.setOnClickListener(new DictDownloadClickListener(this, mobileNetworkDialog));
            mobileNetworkDialog.setOnDismissListener(new DictDialogDismissListener(this));
            // The popup flag is raised before showing, so the system UI treats the confirmation as
            // an open popup. DictDialogDismissListener lowers it again.
            menu.activity.getSystemUiHelper().setPopupShowing(menu.activity, true);
            mobileNetworkDialog.showSafely();
        }
    }
    dialog.dismiss();
}
}

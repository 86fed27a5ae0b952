/*
 * Reports the result of sharing an exported note file through the share platform, using toasts
 * that name exportName. If the error message mentions authenticationToken, it starts authorization
 * on that platform and asks the user to authorize and export again. Any other error shows a
 * failure toast, and cancelling shows nothing.
 */
package com.jd.read.engine.menu;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.HashMap;

class ShareNoteActionListener implements PlatformActionListener {
    final EpubBookNoteFragment fragment;
    final String exportName;

    ShareNoteActionListener(EpubBookNoteFragment fragment, String exportName) {
        this.fragment = fragment;
        this.exportName = exportName;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), exportName + "成功导出到印象笔记");
    }

    @Override
    public void onError(Platform platform, int action, Throwable th) {
        th.printStackTrace();
        // The null check sends an error that has no message to the plain failure toast.
        if (th.getMessage() != null && th.getMessage().contains("authenticationToken")) {
            platform.authorize();
            ToastUtils.showToastWithDuration(BaseApplication.getBaseApplication(), "请授权后重新导出", 1);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), exportName + "导出失败");
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}

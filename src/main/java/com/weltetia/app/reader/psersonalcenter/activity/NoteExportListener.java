/*
 * Reports the outcome of exporting notes through a ShareSDK platform. It shows a success toast
 * with the export's name, and a failure toast otherwise. If the error is about authentication, it
 * starts authorization and asks the user to export again instead.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.HashMap;

class NoteExportListener implements PlatformActionListener {
    final PersonalCenterNotesListActivity activity;
    /**
     * A label shown at the start of both the success and failure messages.
     */
    final String exportName;

    NoteExportListener(PersonalCenterNotesListActivity personalCenterNotesListActivity, String exportName) {
        this.activity = personalCenterNotesListActivity;
        this.exportName = exportName;
    }

    @Override // cn.sharesdk.framework.PlatformActionListener
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Shown on the application context, so the toast still appears if the list screen has
        // closed.
        ToastUtils.showToast(BaseApplication.getJDApplication(), this.exportName + "成功导出到印象笔记");
    }

    @Override // cn.sharesdk.framework.PlatformActionListener
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        // The null check comes first because getMessage can return null. In that case the code
        // falls through to the plain failure toast.
        if (throwable.getMessage() != null && throwable.getMessage().contains("authenticationToken")) {
            // Authorization is started right away, and the long toast tells the user to export
            // again after authorizing. The failed export is not retried automatically.
            platform.authorize();
            ToastUtils.showToastWithDuration(BaseApplication.getBaseApplication(), "请授权后重新导出。", Toast.LENGTH_LONG);
            return;
        }
        ToastUtils.showToast(BaseApplication.getJDApplication(), this.exportName + "导出失败");
    }

    @Override // cn.sharesdk.framework.PlatformActionListener
    public void onCancel(Platform platform, int action) {
    }
}

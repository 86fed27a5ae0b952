/*
 * Handles the result of a book-ID import on the smart page. It always dismisses the progress
 * dialog, then on a non-empty result refreshes the imported paths and posts a refresh event. One
 * book goes straight to the single-book handler; several only produce a count toast. For
 * logged-out users on Wi-Fi it may also start the chained background uploads at index 0.
 */
package com.weltetia.app.reader.input.local.fragment;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.event.book.BookIdListRequest;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class SmartImportCallback extends BookIdListRequest.BookIdListCallback {
    final LocalFileInputSmartFragment fragment;

    SmartImportCallback(LocalFileInputSmartFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Long> successResult) {
        fragment.progressDialog.dismiss();
        if (!CollectionUtils.isEmptyCollection(successResult)) {
            fragment.tabActivity.loadImportedBookPaths();
            EventBus.getDefault().post(new RefreshEvent());
            // Example: one ID opens that book through importBookById; three IDs show a toast with
            // the count 3 and open nothing.
            if (successResult.size() == 1) {
                fragment.importBookById(successResult.get(0));
            } else {
                String content = "成功导入" + successResult.size() + "本书籍";
                ToastUtils.showToast(fragment.context, content);
            }
            // The preference defaults to true, so a user who never confirmed the prompt still gets
            // auto-upload while logged out.
            if (!UserManager.getInstance().isLogin() && SpUtils.getBoolean(fragment.context, SpKey.APP_WIFI_AUTO_UPLOAD_IMPORTBOOK, true)) {
                // With no Wi-Fi nothing is scheduled, and this batch is never uploaded later by
                // this callback.
                if (NetWorkUtils.isWifiConnected(fragment.context)) {
                    fragment.scheduleNextBook(successResult, 0);
                }
            }
        } else {
            ToastUtils.showToast(fragment.context, "导入失败，请稍后重试");
        }
    }

    @Override
    public void onFail(int errCode, String errMSg) {
        // No failure toast is shown here, unlike the empty-result branch.
        fragment.progressDialog.dismiss();
    }
}

/*
 * Receives the book ids from an import started in the search fragment. Both outcomes dismiss the
 * progress dialog. On success it reloads the imported paths and posts a RefreshEvent, then opens a
 * single book by id or toasts the count, and it may start the upload chain at index 0.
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

class SearchImportCallback extends BookIdListRequest.BookIdListCallback {

    final LocalFileInputSearchFragment fragment;

    SearchImportCallback(LocalFileInputSearchFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Long> bookIdList) {
        fragment.progressDialog.dismiss();
        // A null or empty list is treated as a failed import, so only the retry toast appears.
        if (CollectionUtils.isEmptyCollection(bookIdList)) {
            ToastUtils.showToast(fragment.context, "导入失败，请稍后重试");
        } else {
            fragment.tabActivity.loadImportedBookPaths();
            EventBus.getDefault().post(new RefreshEvent());
            if (bookIdList.size() == 1) {
                fragment.importBookById(bookIdList.get(0));
            } else {
                ToastUtils.showToast(fragment.context, "成功导入" + bookIdList.size() + "本书籍");
            }
            // Uploads start only when the user is logged out, the setting is on (true when never
            // stored) and Wi-Fi is connected. If any one of these is false, nothing is uploaded.
            if (!UserManager.getInstance().isLogin() && SpUtils.getBoolean(fragment.context, SpKey.APP_WIFI_AUTO_UPLOAD_IMPORTBOOK, true) && NetWorkUtils.isWifiConnected(fragment.context)) {
                fragment.scheduleNextBook(bookIdList, 0);
            }
        }
    }

    @Override
    public void onFail(int result, String msg) {
        fragment.progressDialog.dismiss();
    }
}

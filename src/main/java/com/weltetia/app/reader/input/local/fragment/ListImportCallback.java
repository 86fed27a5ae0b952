/*
 * Receives the book ids from an import started in the list fragment. Both outcomes close the
 * loading dialog. On success it refreshes the imported paths and posts a RefreshEvent, then opens
 * a single book or toasts the count, and it may start the upload chain at index 0.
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

class ListImportCallback extends BookIdListRequest.BookIdListCallback {

    final LocalFileInputListFragment fragment;

    ListImportCallback(LocalFileInputListFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Long> bookIdList) {
        fragment.loadingDialog.dismiss();
        // A null or empty list means nothing was imported, so only the retry toast is shown and no
        // refresh happens.
        if (CollectionUtils.isEmptyCollection(bookIdList)) {
            ToastUtils.showToast(fragment.context, "导入失败，请稍后重试");
        } else {
            fragment.tabActivity.loadImportedBookPaths();
            EventBus.getDefault().post(new RefreshEvent());
            if (bookIdList.size() == 1) {
                fragment.openImportedBook(bookIdList.get(0));
            } else {
                ToastUtils.showToast(fragment.context, "成功导入" + bookIdList.size() + "本书籍");
            }
            // The upload chain starts only for a user who is not logged in, with the setting on
            // (true if never stored), on Wi-Fi. For example, a logged-in user never starts it.
            if (!UserManager.getInstance().isLogin() && SpUtils.getBoolean(fragment.context, SpKey.APP_WIFI_AUTO_UPLOAD_IMPORTBOOK, true) && NetWorkUtils.isWifiConnected(fragment.context)) {
                fragment.scheduleNextImport(bookIdList, 0);
            }
        }
    }

    @Override
    public void onFail(int result, String msg) {
        fragment.loadingDialog.dismiss();
    }
}

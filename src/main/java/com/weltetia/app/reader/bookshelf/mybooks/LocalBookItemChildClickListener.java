/*
 * Handles taps on a local book's upload button. After checks for clickability, network and login,
 * it starts an upload for entities in upload state 0 or 4. For states 1 or 2 it pauses the
 * transfer and posts an UploadProgressEvent on the default EventBus.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.ImportBookEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.input.s3upload.S3TransferManager;
import com.weltetia.app.reader.router.command.UploadImportBookEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.event.UploadProgressEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 本地书子项上传按钮点击监听。
 */
class LocalBookItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final LocalBookFragment fragment;

    LocalBookItemChildClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!fragment.loader.canClick()) {
            return;
        }
        // Only the upload button is handled; taps on other child views are ignored.
        if (view.getId() == R.id.upload_btn) {
            ImportBookEntity e = (ImportBookEntity) adapter.getData().get(position);
            if (e != null) {
                // Without a network connection a toast is shown and nothing else happens.
                if (!NetWorkUtils.isNetworkConnected(fragment.context)) {
                    ToastUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.network_connect_error));
                    return;
                }
                // Both a logged-in user and a valid token are required; otherwise a toast is shown
                // and, if the fragment is still attached, the login screen opens.
                if (!UserManager.getInstance().isLogin() || !UserManager.getInstance().hasValidToken()) {
                    ToastUtils.showToast(fragment.context, "暂未登录，请登录后上传");
                    if (fragment.getActivity() != null) {
                        ActivityRouter.startActivity(fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
                    }
                    return;
                }
                if (e.getUploadState() == 0
                        || e.getUploadState() == 4) {
                    // The upload is started in the background, keyed by the imported book's id; an
                    // entity without a book starts nothing.
                    if (e.getJdBook() != null) {
                        Router.executeBackground(new UploadImportBookEvent(e.getJdBook().getId()));
                    }
                } else if (e.getUploadState() == 1 || e.getUploadState() == 2) {
                    // With an uploadId of 0 or less nothing is paused or posted; a positive id is
                    // narrowed to int for the transfer manager.
                    if (e.getUploadId() > 0) {
                        S3TransferManager.getInstance(fragment.context).pause((int) e.getUploadId());
                        // The event carries the upload id, the book id, 0 and -1 to subscribers of
                        // upload progress.
                        UploadProgressEvent progressEvent = new UploadProgressEvent(e.getUploadId(), e.getJdBook().getId(), 0, -1);
                        EventBus.getDefault().post(progressEvent);
                    }
                }
            }
        }
    }
}

/*
 * Receives the result of the menu's book-share request. A failure shows a toast saying sharing
 * failed, and a ShareEntity payload opens the share dialog, whose completion is reported by
 * MenuShareListener.
 */
package com.jd.read.comics.menu;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.router.action.book.BookShareRequest;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ShareEntityCallback extends BookShareRequest.Callback {


    final ComicsMenuPanel menu;

    ShareEntityCallback(ComicsMenuPanel menu, LifecycleOwner owner) {
        super(owner);
        this.menu = menu;
    }

    @Override
    public void onFail(int code, String errorMessage) {
        ToastUtils.showToast(menu.coreActivity.getApplication(), "分享失败!");
    }

    @Override
    public void onSuccess(Object entityData) {
        // Any other payload type is ignored without feedback.
        if (entityData instanceof ShareEntity) {
            ShareEntity shareEntity = (ShareEntity) entityData;
            ShareHelper.showShareDialog(menu.activity, shareEntity, new MenuShareListener(this));
        }
    }

}

/*
 * Result handler for the chapter pay info request. Success passes the entity to `applyPayInfo`.
 */
package com.jd.app.reader.pay.pay;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.pay.NetnovelPayEntity;
import com.weltetia.app.reader.router.event.pay.PayForNetnovelRequest;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NovelPayCallback extends PayForNetnovelRequest.ResultCallback {
    final PayNetNovelActivity activity;

    NovelPayCallback(PayNetNovelActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetnovelPayEntity entity) {
        activity.applyPayInfo(entity);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        // Code 3 opens login and shows the not-logged-in state. Code 206 shows a toast and closes
        // the activity. Any other code calls `applyPayInfo(null)`.
        if (errorCode == 3) {
            ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
            activity.showNotLogin();
        } else if (errorCode == 206) {
            ToastUtils.showToast(activity.getApplication(), "下柜无法购买");
            activity.finish();
        } else {
            activity.applyPayInfo(null);
        }
    }
}

/*
 * Fills the gift-sharing screen from the share-content reply. Result code 0 with data puts the
 * nickname into the formatted user-name line. Unless the user has already focused the input box,
 * it also puts the suggested message into that box. Code 3 asks the user to log in and opens the
 * login screen. Code 700 closes the screen with a long toast saying the event has ended. Other
 * codes and request failures are only logged.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.GivingShareContentRequest.GivingShareContentCallbackBase;
import com.weltetia.app.reader.bookdetail.entity.GetByGivingShareContentEntity;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class GivingShareContentCallback extends GivingShareContentCallbackBase {
    final DetailGetOneByGivingActivity activity;

    GivingShareContentCallback(DetailGetOneByGivingActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetByGivingShareContentEntity entity) {
        int resultCode = entity.getResultCode();
        if (resultCode == 0) {
            GetByGivingShareContentEntity.Data data = entity.getData();
            if (data == null) {
                LogUtils.error("dev_", "entity's data is NULL !");
                return;
            }
            if (!TextUtils.isEmpty(data.getNickname())) {
                // formatPattern receives the nickname as its one argument. A null or empty
                // nickname leaves the line as it was.
                activity.userNameText.setText(String.format(activity.formatPattern, data.getNickname()));
            }
            // sharing becomes true once the box gains focus (see InputFocusListener). This check
            // keeps a late reply from overwriting text the user has typed.
            if (!activity.sharing && !TextUtils.isEmpty(data.getSendWord())) {
                activity.contentEdit.setText(data.getSendWord());
            }
        } else if (resultCode == 3) {
            ToastUtils.showToast(activity.application, "请先登录");
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_LOGIN_ACTIVITY, null);
        } else if (resultCode == 700) {
            activity.finish();
            ToastUtils.showToastWithDuration(activity.application, "抱歉，该活动已结束", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        LogUtils.error("dev_", "code:" + code + " msg:" + msg);
    }
}

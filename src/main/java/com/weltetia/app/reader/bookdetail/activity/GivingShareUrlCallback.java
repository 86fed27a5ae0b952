/*
 * Handles the reply to the request for a gift share link, for the platform code chosen by the
 * share button. Both success and failure first hide the empty layout. On result code 0, a
 * successful result with a non-empty link goes through UrlUtils.rewriteApiHost and then to
 * shareBook together with the platform; otherwise the inner result code goes to showGiveError.
 * Code 3 leads to login and code 700 to an ended-event toast. Any other code toasts the server's
 * message.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.event.GivingShareUrlRequest.GivingShareUrlCallbackBase;
import com.weltetia.app.reader.bookdetail.entity.GetByGivingShareUrlEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.UrlUtils;

class GivingShareUrlCallback extends GivingShareUrlCallbackBase {
    final DetailGetOneByGivingActivity activity;
    final int platform;

    GivingShareUrlCallback(DetailGetOneByGivingActivity activity, LifecycleOwner owner, int platform) {
        super(owner);
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onSuccess(GetByGivingShareUrlEntity entity) {
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        int resultCode = entity.getResultCode();
        if (resultCode == 0) {
            GetByGivingShareUrlEntity.Data data = entity.getData();
            // When data is missing under code 0, it is reported as a server error rather than
            // passed on.
            if (data == null) {
                ToastUtils.showToast(activity.application, activity.getResources().getString(R.string.server_error));
                return;
            }
            // The inner success flag and a non-empty link are both required. If either is missing,
            // the inner code goes to showGiveError instead.
            if (data.isSuccess() && !TextUtils.isEmpty(data.getResult())) {
                String url = UrlUtils.rewriteApiHost(data.getResult());
                activity.shareBook(url, platform);
            } else {
                activity.showGiveError(data.getResultCode());
            }
        } else if (resultCode == 3) {
            ToastUtils.showToast(activity.application, "请先登录");
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_LOGIN_ACTIVITY, null);
        } else if (resultCode == 700) {
            ToastUtils.showToastWithDuration(activity.application, "抱歉，活动已结束。", Toast.LENGTH_LONG);
        } else {
            // Falls back to the server_error string when the message is null or empty. For
            // example, code 500 with no message shows the generic text.
            String msg = !TextUtils.isEmpty(entity.getMessage()) ? entity.getMessage() : activity.getResources().getString(R.string.server_error);
            ToastUtils.showToast(activity.application, msg);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        LogUtils.error("dev_", "code:" + code + " msg:" + msg);
        ToastUtils.showToast(activity.application, activity.getResources().getString(R.string.server_error));
    }
}

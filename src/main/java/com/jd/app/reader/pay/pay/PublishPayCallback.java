/*
 * Receives the PayForPublishRequest result for PayActivity. Success binds the entity and still
 * warns if the device is offline. On failure, code 210 shows the server's message, posts a
 * PayFinishEvent, posts a BookOffShelfEvent when exactly one id is being paid, and closes the
 * page. Code 3 opens login and binds an entity with result code 3, and codes 205 and 206 show the
 * off-shelf toast and finish. Any other code warns if offline and binds null.
 */
package com.jd.app.reader.pay.pay;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.pay.PublishPayEntity;
import com.weltetia.app.reader.router.event.pay.PayForPublishRequest;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.PayFinishEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class PublishPayCallback extends PayForPublishRequest.PayForPublishCallback {
    final PayActivity activity;

    PublishPayCallback(PayActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }


    @Override
    public void onSuccess(PublishPayEntity result) {
        this.activity.bindPayData(result);
        // Checked after binding, so the data is shown even when the offline warning appears.
        if (!NetWorkUtils.isNetworkConnected(this.activity.getBaseContext())) {
            ToastUtils.showToast(this.activity.getApplication(), "网络连接不上，请稍后重试");
        }
    }


    @Override
    public void onFail(int errorCode, String errorMsg) {
        PublishPayEntity payEntity;
        if (errorCode == 210) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), errorMsg);
            PayFinishEvent payFinishEvent = new PayFinishEvent();
            EventBus.getDefault().post(payFinishEvent);
            // Only a single id is reported off shelf; with a null array, zero ids or several ids,
            // only the finish event goes out.
            if (this.activity.ids != null && this.activity.ids.length == 1) {
                List<Long> temp = new ArrayList<>();
                // ids[0] is boxed into the one-element list the event takes, and the activity's
                // pay source type is attached to the event.
                temp.add(Long.valueOf(this.activity.ids[0]));
                BookOffShelfEvent bookOffShelfEvent = new BookOffShelfEvent(temp);
                bookOffShelfEvent.setPaySourceType(this.activity.paySourceType);
                EventBus.getDefault().post(bookOffShelfEvent);
            }
            this.activity.closePage();
        } else if (errorCode == 3) {
            // Login and binding are both skipped when the page is already finishing.
            if (!this.activity.isFinishing()) {
                ActivityRouter.startActivity(this.activity, ActivityTag.JD_LOGIN_ACTIVITY);
                // Binds an otherwise empty entity whose only value set here is result code 3.
                payEntity = new PublishPayEntity();
                payEntity.setResultCode(3);
                this.activity.bindPayData(payEntity);
            }
        } else if (errorCode == 206 || errorCode == 205) {
            if (!this.activity.isFinishing()) {
                ToastUtils.showToast(this.activity.getApplication(), "下柜无法购买");
                this.activity.finish();
            }
        } else {

            if (!NetWorkUtils.isNetworkConnected(this.activity.getBaseContext())) {
                ToastUtils.showToast(this.activity.getApplication(), "网络连接不上，请稍后重试");
            }
            // Null is bound for every unlisted code, whether or not the network is up.
            this.activity.bindPayData(null);
        }
    }
}

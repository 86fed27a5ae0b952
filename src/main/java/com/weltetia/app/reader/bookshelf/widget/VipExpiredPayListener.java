/*
 * Click handler that opens the pay screen for the activity's book and closes the activity when the
 * network is connected; otherwise it shows a network-error toast and leaves the activity open.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class VipExpiredPayListener implements View.OnClickListener {
    final OpenBookExceptionActivity activity;

    VipExpiredPayListener(OpenBookExceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetWorkUtils.isNetworkConnected(this.activity.context)) {
            Bundle bundle = new Bundle();
            // The pay screen takes an array of ids; this sends a one-element array holding just
            // this book.
            bundle.putLongArray("ids", new long[]{this.activity.bookId});
            bundle.putInt("paySourceType", 0);
            bundle.putString("tagPayFrom", "VIP过期提示");
            bundle.putString("tagPayFormat", this.activity.bookFormat);
            ActivityRouter.startActivity(this.activity, ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bundle);
            // Closes only after starting the pay activity, and the return skips the error toast.
            this.activity.closeWithAnimation();
            return;
        }
        ToastUtils.showToast(this.activity.context, this.activity.context.getResources().getString(R.string.network_connect_error));
    }
}

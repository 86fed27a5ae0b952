/*
 * One instance serves all three share buttons and picks the target by the clicked view's id. A
 * view with any other id leaves the click unhandled.
 */
package com.weltetia.app.reader.psersonalcenter.activitycenter;

import android.view.View;

import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.jdreadershare.weibo.WeiboShare;
import com.weltetia.app.reader.psersonalcenter.R;

class ShareClickListener implements View.OnClickListener {
    final TodayReadShareActivity activity;
    ShareClickListener(TodayReadShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.weibo_layout) {
            // The length check comes before buildShareEntity, so an over-long note shows a toast
            // without taking a screenshot or writing an image file.
            if (activity.isContentTooLong()) return;
            ShareEntity shareEntity = activity.buildShareEntity();
            WeiboShare.getInstance().share(activity, shareEntity, activity.shareResultListener);
        } else if (v.getId() == R.id.weixin_layout) {
            if (activity.isContentTooLong()) return;
            ShareEntity shareEntity = activity.buildShareEntity();
            // The integer passed to dispatchShare is the only thing that differs between this
            // branch (0) and the weixin_friend_layout branch (1).
            ShareHelper.dispatchShare(activity, 0, shareEntity, activity.shareResultListener);
        } else if (v.getId() == R.id.weixin_friend_layout) {
            if (activity.isContentTooLong()) return;
            ShareEntity shareEntity = activity.buildShareEntity();
            ShareHelper.dispatchShare(activity, 1, shareEntity, activity.shareResultListener);
        }
    }
}

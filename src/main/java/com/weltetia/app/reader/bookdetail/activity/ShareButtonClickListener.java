/*
 * Starts a gift share from a share button. Fast repeat taps and invalid content are ignored. The
 * tapped view's id picks the platform code, and giveBook receives the trimmed message with that
 * code.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.tools.util.ClickUtils;

class ShareButtonClickListener implements View.OnClickListener {
    final DetailGetOneByGivingActivity activity;

    ShareButtonClickListener(DetailGetOneByGivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!activity.checkContentValid()) {
            return;
        }
        int viewId = v.getId();
        // 0: Weibo, 1: WeChat, 2: any other share button
        int platform;
        if (viewId == R.id.iv_weibo) {
            platform = 0;
        } else if (viewId == R.id.iv_wechat) {
            platform = 1;
        } else {
            platform = 2;
        }
        // The message is trimmed first, so leading and trailing spaces are never sent.
        activity.giveBook(activity.contentEdit.getText().toString().trim(), platform);
    }
}

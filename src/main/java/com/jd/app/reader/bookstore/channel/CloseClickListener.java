/*
 * Tapping the close mark ends the channel editor through finishWithResult with the value -1.
 */
package com.jd.app.reader.bookstore.channel;

import android.view.View;

/**
 * 点×号的事件。
 */
class CloseClickListener implements View.OnClickListener {
    final BSChannelEditorActivity activity;

    CloseClickListener(BSChannelEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //点击×号关闭编辑
        activity.finishWithResult(-1);
    }
}

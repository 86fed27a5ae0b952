/*
 * Switches the reader into automatic page turning when a next page exists, or shows a toast that
 * this is already the last page.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.ReaderMode;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AutoReaderEnableClickListener implements android.view.View.OnClickListener {
   final EpubMenuAnimFragment animFragment;

    AutoReaderEnableClickListener(EpubMenuAnimFragment fragment) {
        animFragment = fragment;
    }

    public void onClick(View view) {
        // canFlipNext(1) checks one page ahead, so auto reading is refused on the last page and
        // the auto scroller is not started.
        if (animFragment.readerActivity.getReadViewManager().canFlipNext(1)) {
            // The mode is set on the activity, the reading-time type and the rest reminder before the
            // auto reader starts.
            animFragment.readerActivity.setReaderMode(ReaderMode.AUTO);
            animFragment.readerActivity.getReadTimeManager().setReadingType(ReaderMode.AUTO.getType());
            animFragment.readerActivity.getRestReminder().setRemindEnabled(true);
            animFragment.readerActivity.getReadViewManager().getAutoScroller().start();
            animFragment.readerActivity.popAllBackStack();
        } else {
            ToastUtils.showToast(animFragment.context, "已经是最后一页");
        }
        // The back stack is popped on both branches, so the menu closes whether or not auto
        // reading began.
        animFragment.readerActivity.popAllBackStack();
    }
}

/*
 * Retry handler for the error state that asks the activity to fetch the chapter pay info again.
 */
package com.jd.app.reader.pay.pay;

import com.weltetia.app.reader.res.views.EmptyLayout;

class NovelEmptyRetryListener implements EmptyLayout.OnErrorClickListener {
    final PayNetNovelActivity activity;

    NovelEmptyRetryListener(PayNetNovelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        activity.loadChapterInfo();
    }
}

/*
 * Picks the main activity's starting tab from the bookshelf count: with no books it forces tab 1,
 * otherwise it lets the activity choose, and then it switches to the chosen tab.
 */
package com.weltetia.app.reader.main.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.request.bookshelf.BookshelfCountEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class ChannelCheckCallback extends BookshelfCountEvent.BookshelfCountCallback {

    final JdMainActivity activity;
    final boolean refresh;
    final long requestId;

    ChannelCheckCallback(JdMainActivity activity, LifecycleOwner owner, boolean refresh, long requestId) {
        super(owner);
        this.activity = activity;
        this.refresh = refresh;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(Long count) {
        // A count of zero or less counts as an empty shelf; e.g. count 0 sets tabIndex to 1, while
        // count 5 defers to selectInitialTab.
        if (count <= 0) {
            activity.tabIndex = 1;
        } else {
            activity.selectInitialTab(refresh, requestId);
        }
        // When tab 0 ends up selected, the stored store and audio channel ids are removed before
        // the switch.
        if (activity.tabIndex == 0) {
            SpUtils.remove(activity.context, SpKey.STORE_CHANNEL_ID);
            SpUtils.remove(activity.context, SpKey.STORE_AUDIO_CHANNEL_ID);
        }
        activity.switchTab(activity.tabIndex);
    }

    /**
     * On failure the tab is neither changed nor switched.
     */
    @Override
    public void onFail(int errorCode, String reason) {
    }
}

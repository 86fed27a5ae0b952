/*
 * Handles the reply to an auto-buy toggle request. On success it sets the menu switch from the
 * stored set of auto-buy book ids and, when auto-buy is now on, reopens the current chapter. On
 * failure it shows a network error toast. Both paths re-enable the switch that
 * AutoBuyToggleClickListener disabled before sending the request, so the switch never stays locked
 * after a reply.
 */
package com.jd.read.comics.menu;

import androidx.lifecycle.LifecycleOwner;

import com.jd.read.comics.R;
import com.jd.read.comics.model.ComicsChapter;
import com.weltetia.app.reader.router.event.pay.AutoBuyDataParams;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.Set;

class AutoBuyStatusCallback extends AutoBuyDataParams.Callback {

    final AutoBuyToggleClickListener toggle;

    AutoBuyStatusCallback(AutoBuyToggleClickListener toggle, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.toggle = toggle;
    }

    @Override
    public void onSuccess(Void data) {
        // The switch state comes from the stored set rather than from the value that was
        // requested; a missing set (null), or a set without this book's server id, means auto-buy
        // is off.
        Set<String> bookIdList = SpUtils.getStringSet(toggle.menuFragment.activity, SpKey.AUTO_BUY_BOOK_LIST, null);
        boolean autoBuy = (bookIdList != null && bookIdList.contains(toggle.menuFragment.activity.getBookServerId()));
        toggle.menuFragment.autoPaySwitch.setSelected(autoBuy);
        toggle.menuFragment.autoPaySwitch.setEnabled(true);
        if (autoBuy) {
            // 开启自动购买后，重新打开当前章节
            int currentChapterIndex = toggle.menuFragment.activity.getCurrentChapterIndex();
            ComicsChapter chapter = toggle.menuFragment.activity.getComicsDataManager().getChapterByIndex(currentChapterIndex);
            toggle.menuFragment.activity.jumpToChapterStart(chapter);
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        ToastUtils.showToast(toggle.menuFragment.activity.getApplication(),
                toggle.menuFragment.activity.getResources().getString(R.string.network_connect_error));
        toggle.menuFragment.autoPaySwitch.setEnabled(true);
    }
}

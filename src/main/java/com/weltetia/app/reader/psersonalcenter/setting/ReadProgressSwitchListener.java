/*
 * Saves whether reading progress is shown on the bookshelf. It then posts a BookshelfRefreshEvent
 * on the default EventBus, so subscribers to that event learn of the change right away.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.widget.CompoundButton;

import com.weltetia.app.reader.router.action.bookshelf.BookshelfRefreshEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import org.greenrobot.eventbus.EventBus;

class ReadProgressSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ReadSettingActivity activity;

    ReadProgressSwitchListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtils.putBoolean(activity.context, SpKey.SHOW_READ_PROGRESS_IN_BOOKSHELF, isChecked);
        // The event is posted only after the preference is written, so anything that reads the
        // setting in response sees the new value.
        EventBus.getDefault().post(new BookshelfRefreshEvent());
    }
}

/*
 * Finishes deleting one recently-read entry. On success it posts a RecentReadChangedEvent, removes
 * the row, lowers the book count and refreshes the title. On failure it only shows a toast.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.psersonalcenter.event.DeleteRecentlyReadRequest;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.RecentReadChangedEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class RecentlyReadDeleteCallback extends DeleteRecentlyReadRequest.Callback {
    final PersonalCenterRecentlyReadListActivity activity;
    /**
     * Adapter position of the row to remove, captured when the request was made, so it must still
     * point at the same row when the reply arrives.
     */
    final int position;

    RecentlyReadDeleteCallback(PersonalCenterRecentlyReadListActivity activity, LifecycleOwner owner, int position) {
        super(owner);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(BaseEntity baseEntity) {
        EventBus.getDefault().post(new RecentReadChangedEvent());
        activity.adapter.remove(position);
        // bookCount drops by one for each deletion before the title count is refreshed.
        --activity.bookCount;
        activity.updateTitleCount();
        // Once the visible list is empty, a remaining count above zero means more records remain
        // beyond those loaded, so they are reloaded; otherwise the empty view is shown.
        if (activity.adapter.getData().size() == 0) {
            if (activity.getBookCount() > 0) {
                // 删除后列表为空：重新加载数据
                activity.loadRecords(true);
            } else {
                // 显示空白页
                activity.showEmptyView();
            }
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        // Codes of 200 and above show msg as given, and lower codes show a fixed connection
        // message.
        if (errorCode >= 200) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "网络连接不上，请稍后再试");
        }
    }
}

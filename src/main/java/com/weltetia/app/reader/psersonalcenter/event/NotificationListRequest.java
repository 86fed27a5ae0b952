package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotificationListResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * One page of the user's messages; type 0 = notifications, 1 = messages.
 */
public class NotificationListRequest extends RouterEvent {
    private final int page;
    private final int pageSize;
    private final int type;

    public NotificationListRequest(int page, int pageSize, int type) {
        this.page = page;
        this.pageSize = pageSize;
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getTag() {
        return "/personalcenter/PersonalCenterNotificationListEvent";
    }

    public abstract static class Callback extends RouterCallBack<PersonalCenterNotificationListResultEntity.DataBean> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }
}

package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.UserTodayReadDataEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;

/**
 * The share card's request for today's reading data (handled by the today-read action).
 */
public class TodayReadDataRequest extends TodayReadRequest {

    public abstract static class TodayReadDataCallback extends RouterCallBack<UserTodayReadDataEntity.DataBean> {
        public TodayReadDataCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}

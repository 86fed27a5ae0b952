package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.DongDongOrderEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * One page of the user's orders for the customer-service chat.
 */
public class DongDongOrdersRequest extends RouterEvent {
    private static final int PAGE_SIZE = 20;
    private final int pageNo;
    private final String pin;

    public DongDongOrdersRequest(int pageNo, String pin) {
        this.pageNo = pageNo;
        this.pin = pin;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public String getTag() {
        return "/personalcenter/PersonalCenterDongDongListEvent";
    }

    public abstract static class DongDongOrdersCallback extends RouterCallBack<DongDongOrderEntity.DataBean> {
        public DongDongOrdersCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}

package com.weltetia.app.reader.router.event.pay;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Loads one page of the books with auto-buy on.
 */
public class AutoBuyListRequest extends RouterEvent {
    private int pageNo;
    private int pageSize;

    public AutoBuyListRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String getTag() {
        return "/personalcenter/PersonalCenterGetBuyDataEvent";
    }
}

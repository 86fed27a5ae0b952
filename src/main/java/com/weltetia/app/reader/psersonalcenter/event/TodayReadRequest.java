package com.weltetia.app.reader.psersonalcenter.event;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Today's reading data for the share card.
 */
public class TodayReadRequest extends RouterEvent {
    @Override
    public String getTag() {
        return "/personalcenter/GetShareTodayReadDataEvent";
    }
}

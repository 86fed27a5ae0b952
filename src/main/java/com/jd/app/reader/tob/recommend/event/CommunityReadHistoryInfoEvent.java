/*
 * Router event with no parameters for the read-history summary. Its tag equals the route of
 * GetCommunityReadHistoryInfoAction, and its callback receives
 * TobCommunityReadHistoryInfoResult.DataBean.
 */
package com.jd.app.reader.tob.recommend.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.tob.TobCommunityReadHistoryInfoResult;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class CommunityReadHistoryInfoEvent extends RouterEvent {

    @Override
    public String getTag() {
        return "/tob/GetCommunityReadHistoryInfoEvent";
    }

    /**
     * Callers subclass this to handle the summary data, or a failure code and message.
     */
    public static abstract class CommunityReadHistoryInfoCallback extends RouterCallBack<TobCommunityReadHistoryInfoResult.DataBean> {

        public CommunityReadHistoryInfoCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}

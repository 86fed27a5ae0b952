/*
 * Parameterless request for the ranking type list, sharing its path with BSGetRankingDataAction.
 * Its nested callback type receives a BSRankingEntity and takes a lifecycle owner.
 */
package com.jd.app.reader.bookstore.events;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.entity.BSRankingEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class RankingEvent extends RouterEvent {
    public abstract static class RankingCallBack extends RouterCallBack<BSRankingEntity> {
        public RankingCallBack(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }

    @Override
    public String getTag() {
        return "/bookstore/BSGetRankingDataEvent";
    }
}

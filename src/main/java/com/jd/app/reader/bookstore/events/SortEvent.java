/*
 * Carries one flag, isShowAll, fixed at construction, for a sort data request. The nested callback
 * type fixes the reply to BSSortEntity and takes a lifecycle owner.
 */
package com.jd.app.reader.bookstore.events;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.entity.BSSortEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class SortEvent extends RouterEvent {
    private boolean isShowAll;
    public SortEvent(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }
    public boolean isShowAll() {
        return isShowAll;
    }

    public abstract static class SortCallBack extends RouterCallBack<BSSortEntity> {
        public SortCallBack(LifecycleOwner lifecycleOwner){
            super(lifecycleOwner);
        }
    }

    @Override
    public String getTag() {
        return "/bookstore/BSGetSortDataEvent";
    }
}

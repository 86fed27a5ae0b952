/*
 * Router event with no fields, told apart only by its tag
 * "/bookdetail/GetByGivingShareContentEvent". Its nested base callback, built with a
 * LifecycleOwner, receives a GetByGivingShareContentEntity.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.GetByGivingShareContentEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GivingShareContentRequest extends RouterEvent {
    @Override
    public String getTag() {
        return "/bookdetail/GetByGivingShareContentEvent";
    }

    public static abstract class GivingShareContentCallbackBase extends RouterCallBack<GetByGivingShareContentEntity> {
        public GivingShareContentCallbackBase(LifecycleOwner lifecycleOwner) {
            super(lifecycleOwner);
        }
    }
}

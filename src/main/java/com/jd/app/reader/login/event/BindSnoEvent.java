package com.jd.app.reader.login.event;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Binds a student number (card id) to the signed-in campus account.
 */
public class BindSnoEvent extends RouterEvent {

    private String cardId;

    public BindSnoEvent(String cardId) {
        this.cardId = cardId;
    }

    public String getCardId() {
        return cardId;
    }

    @Override
    public String getTag() {
        return "/login/BindSnoEvent";
    }

    public abstract static class BindSnoCallback extends RouterCallBack<BaseEntity> {
        public BindSnoCallback(@Nullable LifecycleOwner owner) {
            super(owner);
        }
    }
}

package com.weltetia.app.reader.router.event.main;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.entity.main.PromoteWindowEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Loads the promotion window of a business type (1 logged out, 2 tab, 3 logged in) and shelf state.
 */
public class PromoteWindowDataEvent extends RouterEvent {
    private int businessType;
    private int bookState;

    public PromoteWindowDataEvent(int businessType, int bookState) {
        this.businessType = businessType;
        this.bookState = bookState;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getBookState() {
        return bookState;
    }

    public void setBookState(int bookState) {
        this.bookState = bookState;
    }

    @Override
    public String getTag() {
        return "/main/GetPromoteWindowDataEvent";
    }

    public static abstract class PromoteWindowCallback extends RouterCallBack<PromoteWindowEntity> {
        public PromoteWindowCallback(Application app) {
            super(app);
        }

        public PromoteWindowCallback(LifecycleOwner owner) {
            super(owner);
        }

        public PromoteWindowCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}

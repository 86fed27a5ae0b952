package com.weltetia.app.reader.router.request.bookstore;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Loads the bookstore channels (loadType 1 from the cache only), of the audio store when audio is set.
 */
public class BSGetChannelDataEvent extends RouterEvent {
    private int loadType;
    private boolean audio;

    public BSGetChannelDataEvent(int loadType) {
        this.loadType = loadType;
    }

    public BSGetChannelDataEvent(int loadType, boolean audio) {
        this.loadType = loadType;
        this.audio = audio;
    }

    public int getLoadType() {
        return loadType;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    /** A forced refresh loads from the network (type 2) instead of the cache. */
    public void setForceRefresh(boolean forceRefresh) {
        if (forceRefresh) {
            this.loadType = 2;
        }
    }

    @Override
    public String getTag() {
        return "/main/BSGetChannelDataEvent";
    }

    public static abstract class ResultCallback extends RouterCallBack<BSChannelEntity> {
        public ResultCallback(Application app) {
            super(app);
        }

        public ResultCallback(LifecycleOwner owner) {
            super(owner);
        }

        public ResultCallback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}

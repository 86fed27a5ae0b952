package com.weltetia.app.reader.router.request.bookstore;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Uploads the user's selected channels of a store type.
 */
public class BSUpSelectedChannelDataEvent extends RouterEvent {
    private int type;
    private int[] selectedChannelIds;

    public BSUpSelectedChannelDataEvent(int type, int[] selectedChannelIds) {
        this.type = type;
        this.selectedChannelIds = selectedChannelIds;
    }

    public int getType() {
        return type;
    }

    public int[] getSelectedChannelIds() {
        return selectedChannelIds;
    }

    /** 1 for the audio store's channels. */
    public int getChannelType() {
        return type;
    }

    @Override
    public String getTag() {
        return "/bookstore/BSUpSelectedChannelDataEvent";
    }
}

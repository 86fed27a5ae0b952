/*
 * Router event carrying a single key string, stored as given and returned by getKey, under a fixed
 * bookshelf tag.
 */
package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.router.data.RouterEvent;

public class GetNetLimitTimeEvent extends RouterEvent {
    private String key;

    public GetNetLimitTimeEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getTag() {
        return "/bookshelf/GetNetLimitTimeEvent";
    }
}

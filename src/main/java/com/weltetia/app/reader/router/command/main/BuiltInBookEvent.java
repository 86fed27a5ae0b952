package com.weltetia.app.reader.router.command.main;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Adds the built-in books of the chosen preference channels to the shelf.
 */
public class BuiltInBookEvent extends RouterEvent {
    private int[] builtInIds;

    public BuiltInBookEvent(int[] builtInIds) {
        this.builtInIds = builtInIds;
    }

    public int[] getBuiltInIds() {
        return builtInIds;
    }

    @Override
    public String getTag() {
        return "/main/GetBuiltInBookDataEvent";
    }
}

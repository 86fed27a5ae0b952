package com.weltetia.app.reader.router.event.main;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Looks a word up in the installed dictionary (local) or online.
 */
public class JdDictEvent extends RouterEvent {
    private String keyword;
    private boolean local;

    public JdDictEvent(String keyword, boolean local) {
        this.keyword = keyword;
        this.local = local;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isLocal() {
        return local;
    }

    @Override
    public String getTag() {
        return "/main/GetJdDictEvent";
    }
}

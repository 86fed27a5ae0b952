/*
 * Router event carrying a draft comment to cache: a cache key, the text and an integer type. The
 * fields start as empty strings and 0, but the only constructor overwrites all three, so null
 * arguments stay null.
 */
package com.weltetia.app.reader.bookdetail.event;

import com.weltetia.app.reader.router.data.RouterEvent;

public class BookCommentCacheRequest extends RouterEvent {

    private String cacheKey = "";
    private String content = "";
    private int type = 0;


    public BookCommentCacheRequest(String cacheKey, String content, int type) {
        this.cacheKey = cacheKey;
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getTag() {
        return "/bookdetail/BookCommentCacheEvent";
    }


}

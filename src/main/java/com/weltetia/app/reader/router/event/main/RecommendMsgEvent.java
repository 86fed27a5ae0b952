/*
 * Router event holding a content string, readable both as a public field and through a getter,
 * plus an enabled flag fixed at construction; getTag returns a constant path string.
 */
package com.weltetia.app.reader.router.event.main;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * 获取推荐消息事件
 */
public class RecommendMsgEvent extends RouterEvent {
    public String content;
    private boolean enabled;

    public RecommendMsgEvent(String content, boolean enabled) {
        this.content = content;
        this.enabled = enabled;
    }

    public String getContent() {
        return content;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public String getTag() {
        return "/main/GetRecommendMsgEvent";
    }
}

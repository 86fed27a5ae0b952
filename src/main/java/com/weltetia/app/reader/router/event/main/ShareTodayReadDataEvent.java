/*
 * Router event carrying one content string, fixed at construction and only readable afterwards,
 * identified by the constant path string that getTag returns.
 */
package com.weltetia.app.reader.router.event.main;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * 获取分享今日阅读数据事件
 */
public class ShareTodayReadDataEvent extends RouterEvent {
    private String content;

    public ShareTodayReadDataEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getTag() {
        return "/main/GetShareTodayReadDataEvent";
    }
}

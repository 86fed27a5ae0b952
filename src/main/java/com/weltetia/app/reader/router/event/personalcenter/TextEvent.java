/*
 * Event extending EventBase rather than RouterEvent, carrying one text string that is fixed at
 * construction and read through getText.
 */
package com.weltetia.app.reader.router.event.personalcenter;

import com.weltetia.app.reader.tools.event.EventBase;

/**
 * 文本内容数据事件
 */
public class TextEvent extends EventBase {
    private String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

/*
 * Router event with no payload; its only content is the constant path string that getTag returns.
 */
package com.weltetia.app.reader.router.event.personalcenter;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * 个人中心-获取消息数量事件
 */
public class PersonalMessageCountEvent extends RouterEvent {
    @Override
    public String getTag() {
        return "/personalcenter/GetMessageCountDataEvent";
    }
}

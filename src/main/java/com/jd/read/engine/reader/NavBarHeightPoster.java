/*
 * Posts a NavBarEvent with the navigation bar's new top and bottom edges to the default EventBus.
 * NavBarLayoutListener schedules it 200 ms after a portrait layout change.
 */
package com.jd.read.engine.reader;

import org.greenrobot.eventbus.EventBus;

import com.weltetia.app.reader.tools.event.NavBarEvent;

/**
 * 向正文发送底部功能区变化事件
 */
class NavBarHeightPoster implements Runnable {

    final NavBarLayoutListener listener;
    final int top;
    final int bottom;

    NavBarHeightPoster(NavBarLayoutListener listener, int top, int bottom) {
        this.listener = listener;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new NavBarEvent(top, bottom, false));
    }
}

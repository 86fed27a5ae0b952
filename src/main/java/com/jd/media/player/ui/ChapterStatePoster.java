/*
 * Reports the current chapter's existence on the bus as PlayerEvent(7, 1), or 0 when there is no
 * chapter; BookPlayerService posts it 200 ms after postPlayState.
 */
package com.jd.media.player.ui;

import com.jd.media.player.request.PlayerEvent;

import org.greenrobot.eventbus.EventBus;

class ChapterStatePoster implements Runnable {
    final BookPlayerService service;

    ChapterStatePoster(BookPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        int ret = service.getCurrentChapter() == null ? 0 :
                service.getCurrentChapter().isExists() ? 1 : 0;
        EventBus.getDefault().post(new PlayerEvent(7, ret));
    }
}

/*
 * Posts a NavBarEvent on the default EventBus with the stored chapter index and true.
 */
package com.jd.read.engine.reader;

import org.greenrobot.eventbus.EventBus;

import com.weltetia.app.reader.tools.event.NavBarEvent;

class ChapterEventPostRunnable implements Runnable
{
    final int chapterIndex;
    final int pageIndex;
    final NavBarLayoutListener owner;

    ChapterEventPostRunnable(NavBarLayoutListener owner, int chapterIndex, int pageIndex)
    {
        this.owner = owner;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    public void run()
    {
        // The page is forced to 0 for chapter 0: chapter 0 with page 5 posts (0, 0, true), while
        // chapter 2 with page 5 posts (2, 5, true).
        EventBus.getDefault().post(new NavBarEvent(this.chapterIndex, this.chapterIndex == 0 ? 0 : this.pageIndex, true));
    }
}

/*
 * Posts a NavBarEvent on the default EventBus with 0, the owner's barSize read at run time, and
 * true, where ChapterEventHideRunnable sends false.
 */
package com.jd.read.engine.reader;

import org.greenrobot.eventbus.EventBus;

import com.weltetia.app.reader.tools.event.NavBarEvent;

class ChapterEventShowRunnable implements Runnable
{
    final NavigationBarHelper owner;

    ChapterEventShowRunnable(NavigationBarHelper owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        EventBus.getDefault().post(new NavBarEvent(0, this.owner.barSize, true));
    }
}

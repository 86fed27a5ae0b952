/*
 * Turns reader gestures into engine events sent through the read view manager, each built from the
 * touch coordinates and a fixed event code. onDown has to run first in each gesture. It sets the
 * top and bottom zone flags, stores the throttle-or-block decision in ignoreTouch, and resets
 * scrollStart and tapHandled, which later callbacks of the same gesture read. Long press switches
 * the view to note mode before dispatching. A gesture that starts in the top zone dispatches
 * nothing after its down event except a single tap.
 */
package com.jd.read.engine.reader.gesture;

import android.view.MotionEvent;

import com.jd.read.engine.jni.LVEvent;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.ReaderMode;
import com.jd.read.engine.reader.input.ReaderGestures;
import com.jd.read.engine.reader.input.ReaderNoteHelper;
import com.jd.read.engine.ui.BookReadView;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class ReaderGestureHandler implements ReaderGestures.GestureCallback
{
    /**
     * topEdge is the status bar height, and bottomEdge sits the same distance above the screen
     * bottom. For a 1920 px screen with a 60 px bar, y at or below 60 is the top zone and y at or
     * above 1860 is the bottom zone.
     */
    private int topEdge;
    private int bottomEdge;

    private boolean inTopZone;
    private boolean inBottomZone;

    private BookReadView readView;

    private boolean tapHandled = false;

    private boolean scrollStart;
    private boolean scrollLocked;
    private boolean swipeUp;
    private boolean swipeDown;

    /**
     * Set once per gesture in onDown and checked first by every later callback, so one throttled
     * or blocked down silences the whole gesture.
     */
    private boolean ignoreTouch;

    private long lastEventTime = 0;

    public ReaderGestureHandler(BookReadView readView)
    {
        this.readView = readView;
        topEdge = ScreenUtils.getStatusBarHeight(readView.getContext());
        bottomEdge = ScreenUtils.getScreenHeight(readView.getContext()) - topEdge;
    }

    /**
     * Returns true when fewer than time milliseconds have passed since the last accepted call, and
     * leaves the timestamp unchanged. Otherwise it records now and returns false. With time 50 and
     * the last accepted call at 1000, a call at 1030 is throttled, while a call at 1060 is
     * accepted and becomes the new reference. Because lastEventTime starts at 0, the first call is
     * accepted.
     */
    public boolean isThrottled(long time) {
        if (System.currentTimeMillis() - lastEventTime < time) {
            return true;
        }

        lastEventTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // The zones are computed before the throttle check, so they reflect this down even when
        // the rest of the gesture is ignored.
        float y = e.getY();
        inTopZone = y <= topEdge ? true : false;
        inBottomZone = y >= bottomEdge ? true : false;
        ignoreTouch = isThrottled(50) || ReaderEngine.isTouchBlocked();
        if (ignoreTouch) {
            return true;
        }
        scrollStart = true;
        LVEvent lvEvent = new LVEvent(2, e.getX(), e.getY());
        readView.getReadViewManager().dispatchEvent(lvEvent);
        tapHandled = false;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        if (ignoreTouch || inTopZone)
        {
            return;
        }
        readView.setReaderMode(ReaderMode.NOTE);
        ReaderNoteHelper.setPressPosition(e.getX(), e.getY());
        // Besides the position, the event carries a fixed flag of 1, the configured note style and
        // the saved note color type, which defaults to 3 when none is stored.
        LVEvent lvEvent = new LVEvent(9, e.getX(), e.getY());
        lvEvent.m_uData = 1;
        lvEvent.m_uData2 = readView.getReadViewManager().getReaderSettings().getNoteStyle();
        lvEvent.m_uData1 = SpUtils.getInt(readView.getContext(),
                SpKey.READER_NOTE_COLOR_TYPE, 3);
        readView.getReadViewManager().dispatchEvent(lvEvent);
    }

    @Override
    public boolean onMovedTapUp(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if (ignoreTouch || inTopZone) {
            return true;
        }
        if (!tapHandled)
        {
            LVEvent lvEvent = new LVEvent(3, e2.getX(), e2.getY());
            readView.getReadViewManager().dispatchEvent(lvEvent);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (ignoreTouch || inTopZone) {
            return true;
        }
        // Only the first scroll after a down classifies the swipe. It needs more than 3 px of
        // vertical travel and horizontal travel under two thirds of the vertical. For distanceX 2
        // and distanceY -9, -(-9)/3 = 3 > 1 and 2 < 6, so swipeUp is true. swipeDown needs the
        // opposite sign and a start in the bottom zone.
        if (scrollStart && !scrollLocked)
        {
            swipeUp = -distanceY / 3 > 1 && Math.abs(distanceX) < Math.abs(2 * distanceY / 3);
            swipeDown = inBottomZone && distanceY / 3 > 1 && Math.abs(distanceX) < Math.abs(2 * distanceY / 3);
            scrollStart = false;
        }
        LVEvent lvEvent = new LVEvent(1, e2.getX(), e2.getY());
        readView.getReadViewManager().dispatchEvent(lvEvent);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
        if (ignoreTouch) {
            return;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        if (ignoreTouch) {
            return true;
        }
        // Unlike the other callbacks, single tap ignores the top-zone flag and dispatches whenever
        // the touch was not ignored.
        LVEvent lvEvent = new LVEvent(3, e.getX(), e.getY());
        readView.getReadViewManager().dispatchEvent(lvEvent);
        return true;
    }
}

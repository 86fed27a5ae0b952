/*
 * Relays reader gestures straight into the read view manager. Down, scroll and moved-tap-up events
 * go to its touch controller as touch down, move and up, and a single tap goes to the manager's
 * own tap handling. Long press and show press do nothing, and every boolean callback returns true
 * so the gesture stays claimed.
 */
package com.jd.read.engine.reader.gesture;

import android.view.MotionEvent;

import com.jd.read.engine.reader.input.ReaderGestures;
import com.jd.read.engine.ui.BookReadView;

public class ReaderGestureForwarder implements ReaderGestures.GestureCallback
{
    private BookReadView readView;

    public ReaderGestureForwarder(BookReadView readView)
    {
        this.readView = readView;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        readView.getReadViewManager().getTouchController().onTouchDown(e);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    /**
     * Only the final move event is passed on. The start event and both velocities are dropped, so
     * the touch controller sees a plain touch up at the lift position.
     */
    @Override
    public boolean onMovedTapUp(MotionEvent startEvent, final MotionEvent moveEvent, float firstVelocity, float endVelocity)
    {
        readView.getReadViewManager().getTouchController().onTouchUp(moveEvent);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, final MotionEvent moveEvent, float distanceX, float distanceY)
    {
        readView.getReadViewManager().getTouchController().onTouchMove(moveEvent);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        readView.getReadViewManager().handleSingleTap();
        return true;
    }
}

/*
 * A web view that acts as a nested-scrolling child, so an enclosing parent can take vertical drag
 * distance before and after the page scrolls. All nested-scroll overrides delegate to a
 * NestedScrollingChildHelper that each constructor creates. onTouchEvent drives the gesture. DOWN
 * starts a vertical nested scroll, each MOVE offers the drag to the parent first and reports the
 * leftover, and UP, CANCEL or a second pointer stops it. Drag direction and scroll changes go to
 * optional listeners.
 */
package com.jd.app.reader.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends JdWebView implements NestedScrollingChild {

    private ScrollListener scrollListener;

    public NestedScrollWebView(Context context) {
        super(context);
        initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    private NestedScrollingChildHelper childHelper;
    /**
     * Last finger y in raw coordinates, corrected for parent movement; the next MOVE measures its
     * deltaY from it.
     */
    private int lastY;
    /**
     * Output arrays reused by every dispatch call; index 1 holds the vertical value.
     */
    private final int[] offsetInWindow = new int[2];
    private final int[] consumed = new int[2];
    /**
     * Total distance the parent has moved this view in the window during the current gesture. It
     * is reset on DOWN and added to each event, so coordinates stay in the frame the gesture began
     * in.
     */
    private int scrollOffset;

    private float downX;
    private float downY;

    private MotionEvent downEvent;
    private boolean cancelSent;

    public interface DirectionListener {
        void onDirectionChanged(boolean down);
    }

    /**
     * 处理用户触摸屏幕的上下滑动方向事件
     * @see DirectionListener
     */
    private DirectionListener directionListener = null;
    private int direction;          // 0： 标识是向上滑动，1：表示向下滑动
    /**
     * Pixels the finger must travel from the DOWN position before the direction changes.
     */
    private int directionThreshold=5;
    private float initialY;
    private float currentY;

    public interface ScrollListener{
        void onScroll(int scrollX, float x, float y);
    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            // Passes the constant 2 as the first argument, then the new left and top offsets.
            scrollListener.onScroll(2, l, t);
        }
    }

    private void initHelper() {
        // Must run before setNestedScrollingEnabled, which delegates to this helper.
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unshifted copy of the event, used only by MOVE after it is offset by the parent's window
        // shift. It is recycled on every return path.
        MotionEvent trackedEvent = MotionEvent.obtain(ev);

        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            scrollOffset = 0;
        }
        final int y = (int) ev.getY();
        ev.offsetLocation(0, scrollOffset);
        boolean returnValue;
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                initialY = ev.getY();
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                // The nested scroll starts before the WebView sees the press; cancelSent is reset
                // so each gesture can cancel once.
                returnValue = super.onTouchEvent(ev);
                cancelSent = false;

                downX = ev.getX();
                downY = ev.getY();
                // The saved DOWN copy from the previous gesture is recycled before it is replaced.
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getY();
                // With initialY 400, a finger at 410 gives direction 0 and notifyDirection(false),
                // and at 390 gives 1 and true. Between 395 and 405 the previous value is kept and
                // reported again.
                if(currentY - initialY > directionThreshold){
                    direction = 0;
                }else if(initialY - currentY > directionThreshold){
                    direction = 1;
                }

                if(direction == 1){
                    notifyDirection(true);
                }else if(direction == 0){
                    notifyDirection(false);
                }

                // A positive deltaY means the finger moved up. For example, lastY 500 and y 480
                // give 20, and if the parent takes 12 in the pre-scroll, 8 is left for the page.
                int deltaY = lastY - y;
                // NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, consumed, offsetInWindow)) {
                    deltaY -= consumed[1];
                    trackedEvent.offsetLocation(0, offsetInWindow[1]);
                    scrollOffset += offsetInWindow[1];
                }
                final int oldY = getScrollY();
                lastY = y - offsetInWindow[1];
                // The page cannot scroll above 0. At oldY 0, a deltaY of -30 gives dyConsumed 0
                // and dyUnconsumed -30 for the parent. At oldY 100, a deltaY of 8 is fully
                // consumed.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                // NestedScroll
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, offsetInWindow)) {
                    lastY -= offsetInWindow[1];
                    trackedEvent.offsetLocation(0, offsetInWindow[1]);
                    scrollOffset += offsetInWindow[1];
                }

                // While the parent consumes distance or moves the view, the WebView gets a single
                // ACTION_CANCEL so it drops its own drag, and the event is reported as unhandled.
                if (consumed[1] != 0 || offsetInWindow[1] != 0) {
                    if (!cancelSent) {
                        cancelSent = true;
                        MotionEvent cancelEvent = MotionEvent.obtain(0, 0,
                                MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        super.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }

                    returnValue = false;
                }else {
                    // Once the parent stops taking distance, the current event is replayed as
                    // ACTION_DOWN so the WebView starts a fresh drag from this point.
                    if (cancelSent) {
                        cancelSent = false;
                        trackedEvent.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(trackedEvent);
                        returnValue = false;
                    }else {
                        returnValue = super.onTouchEvent(trackedEvent);
                    }
                    trackedEvent.recycle();
                    return returnValue;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger also ends nested scrolling. Other actions are not passed to the
            // WebView and return false.
            case MotionEvent.ACTION_POINTER_DOWN:
                stopNestedScroll();
                returnValue =  super.onTouchEvent(ev);
                break;
            default:
                returnValue = false;
                break;
        }
        trackedEvent.recycle();
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * 设置上下滑动方向的回调
     *
     */
    public void setOnDirectionListener(DirectionListener listener){
        directionListener = listener;
    }


    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    private void notifyDirection(boolean down) {
        if(directionListener!=null){
            directionListener.onDirectionChanged(down);
        }
    }
}

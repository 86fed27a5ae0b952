/*
 * Runs an auto-scroll reading session by turning start, speed, pause, resume, stop and touch calls
 * into LVEvent objects, which it sends to the document view obtained from the activity's read view
 * manager. start loads the saved speed, applies it through setSpeed, marks the session running and
 * then sends its own event. exitAutoScroll stops scrolling, switches the view back to read mode
 * and updates reading-time and rest-reminder state. The running and paused flags live only on the
 * Java side. exitIfActive checks running, and only exitAutoScroll clears it.
 */
package com.jd.read.engine.reader.autoscroll;

import android.view.MotionEvent;

import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.jni.LVEvent;
import com.jd.read.engine.reader.ReaderMode;
import com.jd.read.engine.reader.settings.ReaderLayoutSettings;
import com.jd.read.engine.ui.BookReadView;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

public class AutoScroller {

    /**
     * After setSpeed has run this is always speed * 1000. The default 25 * 1000 matches the
     * default speed of 25.
     */
    private int interval = 25 * 1000;
    private int speed = 25;

    protected EngineReaderActivity activity;
    protected BookReadView readView;
    protected ReaderLayoutSettings readerListener;
    private int scrollOffset;
    private boolean running;
    private boolean paused = false;

    public AutoScroller(int scrollStep, int autoScrollInterval, EngineReaderActivity activity, BookReadView readView, ReaderLayoutSettings readerListener) {
        this.activity = activity;
        this.readView = readView;
        this.readerListener = readerListener;
    }

    /**
     * Clamps the speed to 1..100, so 0 becomes 1 and 150 becomes 100, and derives interval from it
     * (speed 30 gives 30000). It sends that interval to the document view and saves the clamped
     * speed, which is what the next start restores.
     */
    public void setSpeed(int speed) {
        if (speed < 1) {
            speed = 1;
        } else if (speed > 100) {
            speed = 100;
        }
        this.speed = speed;
        this.interval = speed * 1000;
        LVEvent lvEvent = new LVEvent();
        lvEvent.m_uData = interval;
        lvEvent.m_eType = 19;
        activity.getReadViewManager().getDocView().OnEvent(lvEvent);
        SpUtils.putInt(activity, SpKey.READER_SETTING_AUTO_SPEED, speed);
    }

    /**
     * Truncates the touch point to whole pixels, forwards it, and returns true so the down event
     * counts as consumed; onTouchMove follows the same pattern with its own event code.
     */
    public boolean onTouchDown(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        LVEvent lvEvent = new LVEvent(1, x, y);
        activity.getReadViewManager().getDocView().OnEvent(lvEvent);
        return true;
    }

    /**
     * Unlike down and move, this passes the float coordinates unchanged and returns false, so the
     * up event is left unconsumed.
     */
    public boolean onTouchUp(MotionEvent event) {
        LVEvent lvEvent = new LVEvent(3, event.getX(), event.getY());
        activity.getReadViewManager().getDocView().OnEvent(lvEvent);
        return false;
    }

    /**
     * Sets paused but leaves running as it is, so exitIfActive still treats a paused session as
     * active.
     */
    public void pause() {
        paused = true;
        LVEvent lvEvent = new LVEvent();
        lvEvent.m_uData = interval;
        lvEvent.m_eType = 16;
        activity.getReadViewManager().getDocView().OnEvent(lvEvent);
    }

    /**
     * The event goes out before the flags change; afterwards running is true and paused false,
     * even if start was never called.
     */
    public void resume() {
        LVEvent lvEvent = new LVEvent();
        lvEvent.m_uData = interval;
        lvEvent.m_eType = 17;
        activity.getReadViewManager().getDocView().OnEvent(lvEvent);

        running = true;
        paused = false;
    }

    /**
     * Resets the offset and the paused flag but not running; exitAutoScroll clears running after
     * calling this.
     */
    public void stop() {
        scrollOffset = 0;
        LVEvent lvEvent = new LVEvent();
        lvEvent.m_uData = interval;
        lvEvent.m_eType = 18;
        activity.getReadViewManager().getDocView().OnEvent(lvEvent);
        paused = false;
    }

    /**
     * The document view is stopped first, and then the reader goes back to READ mode, READ's type
     * is recorded as the reading type, a toast is shown and the rest reminder is disabled.
     */
    public void exitAutoScroll() {
        stop();
        running = false;
        readView.setReaderMode(ReaderMode.READ);
        ToastUtils.showToast(activity.getApplication(), "已退出自动翻页");
        activity.getReadTimeManager().setReadingType(ReaderMode.READ.getType());
        activity.getRestReminder().setRemindEnabled(false);
    }

    /**
     * When no speed is stored, 26 is used; routing it through setSpeed clamps it, updates interval
     * and writes it back before the start event is sent.
     */
    public void start() {
        // 读取保存的速度
        setSpeed(SpUtils.getInt(activity, SpKey.READER_SETTING_AUTO_SPEED, 26));
        running = true;

        LVEvent lvEvent = new LVEvent();
        lvEvent.m_eType = 15;
        activity.getReadViewManager().getDocView().OnEvent(lvEvent);
    }

    public boolean onTouchMove(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        LVEvent lvEvent = new LVEvent(2, x, y);
        activity.getReadViewManager().getDocView().OnEvent(lvEvent);
        return true;
    }

    /**
     * Returns true only when running was set, in which case the full exit sequence has run;
     * otherwise no event is sent.
     */
    public boolean exitIfActive() {
        if (running) {
            exitAutoScroll();
            return true;
        }
        return false;
    }
}

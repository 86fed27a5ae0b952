package com.jd.read.engine.reader.touch;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jd.read.engine.jni.LVEvent;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.ReaderMode;
import com.jd.read.engine.ui.BookReadView;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

/**
 * Touch handling of the read view, one handler per ReaderMode. Only taps act: in read mode a long
 * one hands the engine a long press (text selection for a note), else the engine is asked first
 * (link, image, note), else the left third turns back, the right third forward and the middle
 * opens the main menu; in the other modes a tap opens that mode's menu.
 */
public class ReadModeTouchHandlers {

    public interface TouchHandler {
        boolean handleTouch(MotionEvent event);
    }

    private final BookReadView readView;
    private final int touchSlop;
    private float downX;
    private float downY;

    public ReadModeTouchHandlers(BookReadView readView) {
        this.readView = readView;
        this.touchSlop = ViewConfiguration.get(readView.getContext()).getScaledTouchSlop();
    }

    /** True on the up event of a gesture that did not move further than the touch slop. */
    private boolean isTap(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        return event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop;
    }

    private ReaderEngine engine() {
        return readView.getReadViewManager();
    }

    private final TouchHandler readHandler = new TouchHandler() {
        @Override
        public boolean handleTouch(MotionEvent event) {
            if (!isTap(event) || readView.isTouchEnabled()) {
                return true;
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                readView.setReaderMode(ReaderMode.NOTE);
                LVEvent press = new LVEvent(9, x, y);
                press.m_uData1 = SpUtils.getInt(readView.getContext(), SpKey.READER_NOTE_COLOR_TYPE, 3);
                engine().onLvEvent(press);
                return true;
            }
            if (engine().handleTap(x, y)) {
                return true;
            }
            int third = readView.getWidth() / 3;
            if (x < third) {
                engine().postEmptyMessage(3);
            } else if (x > readView.getWidth() - third) {
                engine().postEmptyMessage(4);
            } else {
                engine().showMainMenu();
            }
            return true;
        }
    };

    private final TouchHandler noteHandler = new TouchHandler() {
        @Override
        public boolean handleTouch(MotionEvent event) {
            if (isTap(event)) {
                engine().getNoteController().resetToReadMode();
            }
            return true;
        }
    };

    private final TouchHandler autoHandler = new TouchHandler() {
        @Override
        public boolean handleTouch(MotionEvent event) {
            if (isTap(event)) {
                engine().showAutoReaderMenu();
            }
            return true;
        }
    };

    private final TouchHandler speechHandler = new TouchHandler() {
        @Override
        public boolean handleTouch(MotionEvent event) {
            if (isTap(event)) {
                engine().showTtsMenu();
            }
            return true;
        }
    };

    public TouchHandler getReadHandler() {
        return readHandler;
    }

    public TouchHandler getNoteHandler() {
        return noteHandler;
    }

    public TouchHandler getAutoHandler() {
        return autoHandler;
    }

    public TouchHandler getSpeechHandler() {
        return speechHandler;
    }
}

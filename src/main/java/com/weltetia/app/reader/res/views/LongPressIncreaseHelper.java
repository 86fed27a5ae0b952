/*
 * Turns a long press on a view into repeated callbacks that come faster while the finger stays
 * down. LongPressStartListener reports onPressStart and schedules LongPressRepeatRunnable. Each
 * run reports onRepeat and posts itself again with a shorter delay. LongPressTouchListener cancels
 * the repeats on ACTION_UP or ACTION_CANCEL, resets count and reports onPressEnd. All of these
 * share the package-private fields below.
 */
package com.weltetia.app.reader.res.views;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class LongPressIncreaseHelper<T extends View> {
    // 第一次回调长按事件的延迟
    long delay = 280;
    // 最短延迟调用注册监听事件的间隔
    int maxDelay = 80;
    // 每次延迟累积长度
    long step = 20;
    // 长按回调时执行的次数
    int count = 0;
    // 是否加速调用
    boolean accelerate = true;
    // 是否处于按下状态
    boolean pressed;
    // 长按重复事件延迟器
    Handler handler;
    // 长按执行任务
    Runnable repeatRunnable = new LongPressRepeatRunnable(this);
    // 长按事件回调接口
    LongPressIncreaseListener listener;
    // 监听事件承载view
    public T view;

    public LongPressIncreaseHelper(T view) {
        this.view = view;
        // Repeats run on the looper of the thread that builds the helper.
        handler = new Handler(Looper.myLooper());
        setupListeners();
    }

    public void setOnLongPressIncreaseListener(LongPressIncreaseListener listener) {
        this.listener = listener;
    }

    private void setupListeners() {
        pressed = false;
        // attach to the view and
        // setup listeners
        View.OnLongClickListener longPressListener = new LongPressStartListener(this);
        View.OnTouchListener touchListener = new LongPressTouchListener(this);

        // These replace any long-click and touch listeners already set on the view.
        view.setOnLongClickListener(longPressListener);
        view.setOnTouchListener(touchListener);
    }

    public void setStep(long step) {
        // A step larger than maxDelay, which is 80 by default, is ignored.
        if (step > maxDelay) return;
        this.step = step;
    }

    public interface LongPressIncreaseListener {
        void onRepeat();

        void onPressStart();

        void onPressEnd();
    }
}

/*
 * Performs one repeat of a long press and schedules the next one. The first run comes from
 * LongPressStartListener, and later runs post themselves until LongPressTouchListener removes
 * them.
 */
package com.weltetia.app.reader.res.views;

class LongPressRepeatRunnable implements Runnable {
    final LongPressIncreaseHelper helper;

    LongPressRepeatRunnable(LongPressIncreaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if(helper.listener != null) {
            helper.listener.onRepeat();
        }

        // 每次回调毫秒数会随着累加变小，直到长按手势结束
        long delay = this.helper.delay;
        if (helper.accelerate) {
            // With the defaults delay 280, step 20 and maxDelay 80: count 0 gives 280, count 3
            // gives 220, and from count 10 onward the delay stays at 80.
            delay = helper.delay - helper.count* helper.step;
            if (delay < helper.maxDelay) {
                delay = helper.maxDelay;
            }
        }
        this.helper.handler.postDelayed(this, delay); // 设置下一次延迟
        helper.count++;    // 累积计数
    }
}

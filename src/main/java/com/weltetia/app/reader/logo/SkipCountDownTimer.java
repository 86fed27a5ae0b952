/*
 * Drives the two splash countdowns for the controller, told apart by the action code: 710 is the
 * wait for the ad image and 211 is the visible skip countdown. Only 211 updates the skip label on
 * each tick. On finish, 710 moves on only if no image is ready, while 211 always moves on.
 */
package com.weltetia.app.reader.logo;

import android.os.CountDownTimer;
import android.view.View;

class SkipCountDownTimer extends CountDownTimer {
    final  SplashController controller;
    final int action;

    SkipCountDownTimer(SplashController controller, long millisInFuture, long countDownInterval, int action) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void onFinish() {
        if (action == 710) {
            // 图片仍未准备好，强制跳转
            if (!controller.isImageReady()) {
                // 避免图片在onFinish后才准备好时再次跳转
                controller.cancelled = true;
                controller.navigateNext();
            }
        } else if (action == 211) {
            controller.navigateNext();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (action == 211) {
            if (controller.getSkipText() != null) {
                if (controller.skipLayout != null && controller.skipLayout.getVisibility() != View.VISIBLE) {
                    controller.skipLayout.setVisibility(View.VISIBLE);
                }
                // With a 3000 ms run and 500 ms ticks, about 3000 or 2500 ms left shows the 3s
                // label, 1500 ms shows 2s, and 500 ms shows 1s.
                if (millisUntilFinished > 2000) {
                    controller.getSkipText().setText("跳过 3s");
                } else if (millisUntilFinished > 1000) {
                    controller.getSkipText().setText("跳过 2s");
                } else {
                    controller.getSkipText().setText("跳过 1s");
                }
            }
        }
    }
}

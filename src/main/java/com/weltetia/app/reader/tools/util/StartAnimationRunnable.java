/*
 * Delayed task that starts a given alpha animation on a view; ToastUtils posts it to begin fading
 * out its in-activity toast.
 */
package com.weltetia.app.reader.tools.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class StartAnimationRunnable implements Runnable {
  final View view;
  final AlphaAnimation animation;

  StartAnimationRunnable(View view, AlphaAnimation animation) {
        this.view = view;
        this.animation = animation;
    }

  public void run() {
    this.view.startAnimation(this.animation);
  }
}

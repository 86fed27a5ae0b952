/*
 * Drives the layout of several views from one integer animation. Each view's layout params are
 * reapplied after the change so the new margin takes effect, with the top, right and bottom
 * margins forced to zero.
 */
package com.jd.read.engine.reader.note;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 动画过程中把每个视图的左边距设为当前动画值。
 */
class DeselectMarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  final  ReaderNoteMenu menu;
  final  View[] views;

    DeselectMarginAnimationListener(ReaderNoteMenu menu, View[] views) {
        this.menu = menu;
        this.views = views;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    // The cast expects an animator built from int values, and each view must sit in a
    // RelativeLayout. A value of 40 gives margins (40, 0, 0, 0).
    int value = (Integer) animation.getAnimatedValue();
    for (int i = 0; i < views.length; i++) {
        View view = views[i];
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.setMargins(value, 0, 0, 0);
        view.setLayoutParams(lp);
    }
}
}

/*
 * Animator update listener that slides a fixed group of views sideways. On each frame it sets
 * every view's left margin to the animator's current value and sets the other three margins to
 * zero.
 */
package com.jd.read.engine.reader.note;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class SelectMarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final ReaderNoteMenu host;

    final View[] views;

    SelectMarginAnimationListener(ReaderNoteMenu host, View[] views) {
        this.host = host;
        this.views = views;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator, such as one from ValueAnimator.ofInt; a float
        // animator throws ClassCastException here.
        int value = (int) animation.getAnimatedValue();
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                    .getLayoutParams();
            layoutParams.setMargins(value, 0, 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }
}
